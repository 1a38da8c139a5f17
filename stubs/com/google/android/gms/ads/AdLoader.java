// Stand-in for the AdMob SDK's native ad loader.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoaded;
    private final AdListener listener;

    AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoaded, AdListener listener) {
        this.adLoaded = adLoaded;
        this.listener = listener;
    }

    /** Loads up to count native ads; each one reaches the loaded listener. */
    public void loadAds(AdRequest request, final int count) {
        MobileAds.answer(new Runnable() {
            @Override
            public void run() {
                // Always delivers exactly count ads with no upper limit, while the SDK may deliver
                // fewer and caps count at five.
                for (int i = 0; i < count; i++) {
                    adLoaded.onUnifiedNativeAdLoaded(new UnifiedNativeAd());
                }
            }
        }, listener);
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoaded;
        private AdListener listener = new AdListener() {
        };

        /**
         * Both arguments are ignored here.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoaded) {
            this.adLoaded = adLoaded;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adLoaded, listener);
        }
    }
}
