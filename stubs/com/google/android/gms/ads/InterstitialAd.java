// Stand-in for the AdMob SDK's interstitial: showing a loaded one opens and closes it at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored here, so loads succeed without a unit ID, which the SDK requires before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.answer(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onAdLoaded();
            }
        }, listener);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
