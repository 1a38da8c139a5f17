/*
 * Wraps a Google Mobile Ads interstitial in the same lifecycle as the other network. It sets the
 * unit id up front and translates the network's AdListener callbacks into InterstitialListener
 * events. Closing the ad either sends a fresh request on the same object or drops it, according to
 * isCached.
 */
package android.support.design.widget.ad.interstitialad;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class GoogleInterstitial extends BaseInterstitial {
    private InterstitialAd interstitialAd;

    public GoogleInterstitial(Context context, String adId, final boolean isCached) {
        super(context, adId, isCached);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // The error passed on is the network's integer error code, boxed, unlike the error
                // object the other network passes.
                if (listener != null)
                    listener.onError(GoogleInterstitial.this, errorCode);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if (listener != null)
                    listener.onOpenAd(GoogleInterstitial.this);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (listener != null)
                    listener.onAdLoaded(GoogleInterstitial.this);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reloading keeps the listener, so a later success reaches onAdLoaded again.
                if (isCached)
                    loadAd();
                else
                    destroy();
            }
        });
    }

    /**
     * Each load builds a fresh default request. If building or sending it throws, the throw is
     * dropped and the listener hears nothing.
     */
    public void loadAd() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        } catch (Throwable e) {

        }
    }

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
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    /**
     * Clears the listener first so no later callback is forwarded. Once the ad reference is null,
     * isAdLoaded is false and show does nothing.
     */
    public void destroy() {
        listener = null;
        if (interstitialAd != null) {
            interstitialAd = null;
        }
    }
}
