// Stand-in for the AdMob SDK's native ad.
package com.google.android.gms.ads.formats;

/**
 * Carries no headline, images or other assets here, unlike the SDK's native ad.
 */
public class UnifiedNativeAd {
    public void destroy() {
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
