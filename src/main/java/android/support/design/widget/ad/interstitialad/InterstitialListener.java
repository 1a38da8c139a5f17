/*
 * Callbacks an interstitial raises; the type of the error argument depends on the ad network.
 */
package android.support.design.widget.ad.interstitialad;

public interface InterstitialListener {
    void onAdLoaded(BaseInterstitial ad);

    void onError(BaseInterstitial ad, Object error);

    void onOpenAd(BaseInterstitial ad);
}
