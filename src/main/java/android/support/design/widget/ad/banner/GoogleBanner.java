package android.support.design.widget.ad.banner;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Wraps an AdMob AdView as a BaseBanner, mapping load, failure, open and click events onto
 * BannerListener and destroying itself when the ad is closed. On failure the listener receives the
 * integer error code as its error object. The view size defaults to SMART_BANNER unless the
 * three-argument constructor is used.
 */
public class GoogleBanner extends BaseBanner {
    private AdView banner;

    public GoogleBanner(Context ctx, String adId) {
        this(ctx, adId, AdSize.SMART_BANNER);
    }

    public GoogleBanner(Context ctx, String adId, AdSize bannerSize) {
        super(ctx, adId);
        banner = new AdView(ctx);
        banner.setAdUnitId(adId);
        banner.setAdSize(bannerSize);
        // Every forwarding callback null-checks listener, since it may be unset or already cleared
        // by destroy.
        banner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (listener != null) {
                    listener.onAdLoaded(GoogleBanner.this);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (listener != null) {
                    listener.onError(GoogleBanner.this, errorCode);
                }
            }

            @Override
            public void onAdOpened() {
                // Both onAdOpened and onAdClicked report through listener.onAdClicked.
                if (listener != null) {
                    listener.onAdClicked(GoogleBanner.this);
                }
            }

            @Override
            public void onAdClosed() {
                // Closing the ad destroys the view and drops the listener, so no further events
                // reach the caller.
                destroy();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if (listener != null) {
                    listener.onAdClicked(GoogleBanner.this);
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLeftApplication() {
            }
        });
    }

    @Override
    public void loadAd() {
        // Each load sends a new default request with no extra targeting.
        AdRequest adRequest = new AdRequest.Builder().build();
        banner.loadAd(adRequest);
    }

    @Override
    public void show(ViewGroup viewGroup) {
        // Same placement as the Facebook banner: clear the container, detach from any old parent,
        // then add; a null container is ignored.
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
        // Nulling listener after destroying the view means late AdMob callbacks are silently
        // dropped.
        listener = null;
    }
}
