// Stand-in for the Audience Network SDK's interstitial: showing a loaded one displays and dismisses
// it at once.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    /**
     * Both arguments are ignored here, while the SDK uses them to request the ad.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AudienceNetworkAds.answer(this, listener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        InterstitialAdListener l = listener;
        if (l != null) {
            l.onInterstitialDisplayed(this);
            l.onInterstitialDismissed(this);
        }
        return true;
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
