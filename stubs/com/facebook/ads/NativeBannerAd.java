// Stand-in for the Audience Network SDK's native banner ad.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd implements Ad {
    private NativeAdListener listener;

    /**
     * Both arguments are ignored here, and the ad holds no assets to display.
     */
    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AudienceNetworkAds.answer(this, listener, null);
    }

    public void destroy() {
        listener = null;
    }
}
