/*
 * Wraps a Facebook Audience Network interstitial so it fits the shared ad lifecycle, and forwards
 * the network's displayed, error and loaded events to the listener. When the ad is dismissed, it
 * either starts a new load on the same object with the same listener for reuse, or releases
 * itself, depending on isCached. Clicks and impressions are received but not passed on.
 */
package android.support.design.widget.ad.interstitialad;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FInterstitial extends BaseInterstitial {
    private InterstitialAd interstitialAd;

    public FInterstitial(Context context, String adId, final boolean isCached) {
        super(context, adId, isCached);

        interstitialAd = new InterstitialAd(context, adId);
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                if (listener != null)
                    listener.onOpenAd(FInterstitial.this);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // A cached ad keeps its listener, so a successful reload is reported again as a
                // new onAdLoaded.
                if (isCached)
                    loadAd();
                else
                    destroy();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The error object passed on is the network's AdError.
                if (listener != null)
                    listener.onError(FInterstitial.this, adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (listener != null)
                    listener.onAdLoaded(FInterstitial.this);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    public void loadAd() {
        interstitialAd.loadAd();
    }

    /**
     * Shows nothing unless a loaded ad exists. Exceptions from the network are printed rather than
     * thrown.
     */
    public void show() {
        try {
            if (isAdLoaded()) {
                interstitialAd.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean isAdLoaded() {
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    /**
     * Afterwards isAdLoaded returns false, so show does nothing, and no further events reach the
     * old listener.
     */
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        listener = null;
    }
}
