/*
 * Common base for provider banners: it stores the ad id and a BannerListener that subclasses call
 * back, and declares load, show and destroy.
 */
package android.support.design.widget.ad.banner;

import android.content.Context;
import android.view.ViewGroup;

public abstract class BaseBanner {
    protected String adId;
    protected BannerListener listener;

    public BaseBanner(Context ctx, String adId) {
        this.adId = adId;
    }

    public abstract void destroy();
    public abstract void loadAd();
    public abstract void show(ViewGroup viewGroup);

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }
}
