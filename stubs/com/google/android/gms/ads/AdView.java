// Stand-in for the AdMob SDK's banner: a plain placeholder view.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView {
    private AdListener listener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize size) {
        // Sets full width and the size's height in pixels, while the SDK view sizes itself.
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (size.heightDp * density)));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.answer(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded();
            }
        }, listener);
    }

    public void destroy() {
    }
}
