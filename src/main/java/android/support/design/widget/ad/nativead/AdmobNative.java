/*
 * Asks the AdMob AdLoader for count native ads in one request and gathers each arrival in a list.
 * The listener hears once when the list reaches count, and once for each failure. setListener
 * should come before loadAds, since callbacks with no listener are dropped, and destroy releases
 * every gathered ad.
 */
package android.support.design.widget.ad.nativead;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads count AdMob native ads for one ad unit and reports once all have loaded, or on an error.
 */
public class AdmobNative {
    private final Context context;
    private final String adId;
    private final int count;
    private final List<UnifiedNativeAd> ads = new ArrayList<>();
    private AdmobNativeListener listener;

    public AdmobNative(Context context, String adId, int count) {
        this.context = context;
        this.adId = adId;
        this.count = count;
    }

    public void setListener(AdmobNativeListener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        AdLoader loader = new AdLoader.Builder(context, adId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        ads.add(ad);
                        // Equality fires the callback exactly once per count: with count 3,
                        // arrivals 1 and 2 only add and the third reports. An ad that arrives with
                        // no listener set is kept but never reported.
                        if (ads.size() == count && listener != null) {
                            listener.onAdLoaded(AdmobNative.this);
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        if (listener != null) {
                            listener.onError(AdmobNative.this, errorCode);
                        }
                    }
                })
                .build();
        // count is passed again here so that one request asks for that many ads.
        loader.loadAds(new AdRequest.Builder().build(), count);
    }

    public void destroy() {
        for (UnifiedNativeAd ad : ads) {
            ad.destroy();
        }
        // Clearing the list and the listener after destroying each ad means later arrivals count
        // again from zero and report nowhere.
        ads.clear();
        listener = null;
    }

    public interface AdmobNativeListener {
        void onAdLoaded(AdmobNative ad);

        void onError(AdmobNative ad, Object code);
    }
}
