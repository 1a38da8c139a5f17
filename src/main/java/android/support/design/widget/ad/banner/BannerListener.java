package android.support.design.widget.ad.banner;

/**
 * Callbacks shared by both banner types. The error object is an AdError or an int code.
 */
public interface BannerListener {
    //fb error / admob fail to load
    void onError(BaseBanner ban, Object obj);
    void onAdLoaded(BaseBanner ban);
    void onAdClicked(BaseBanner ban);
}
