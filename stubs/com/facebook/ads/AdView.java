// Stand-in for the Audience Network SDK's banner: a plain placeholder view.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    private AdListener listener;

    /**
     * The placement ID is ignored and nothing is fetched: the view only shows "Ad" at the size's
     * height.
     */
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        setText("Ad");
        setBackgroundColor(Color.LTGRAY);
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (size.heightDp * density)));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AudienceNetworkAds.answer(this, listener, null);
    }

    public void destroy() {
        listener = null;
    }
}
