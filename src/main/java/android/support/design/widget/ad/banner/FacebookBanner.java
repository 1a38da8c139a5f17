package android.support.design.widget.ad.banner;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * Wraps a Facebook AdView of 50dp height as a BaseBanner, forwarding its error, load and click
 * callbacks to the listener with this banner as the source.
 */
public class FacebookBanner extends BaseBanner {
    private AdView banner;

    public FacebookBanner(Context ctx, String adId) {
        super(ctx, adId);
        banner = new AdView(ctx, adId, AdSize.BANNER_HEIGHT_50);
        // Each callback checks listener because setListener runs after construction and destroy
        // sets it to null.
        banner.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (listener != null) {
                    listener.onError(FacebookBanner.this, adError);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (listener != null) {
                    listener.onAdLoaded(FacebookBanner.this);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (listener != null) {
                    listener.onAdClicked(FacebookBanner.this);
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    @Override
    public void loadAd() {
        banner.loadAd();
    }

    @Override
    public void show(ViewGroup viewGroup) {
        if (viewGroup != null) {
            viewGroup.removeAllViews();
            if (banner.getParent() != null) {
                ((ViewGroup) banner.getParent()).removeView(banner);
            }
            viewGroup.addView(banner);
        }
    }

    @Override
    public void destroy() {
        if (banner != null) {
            banner.destroy();
        }
        // Clearing listener stops later callbacks from reaching the caller.
        listener = null;
    }
}
