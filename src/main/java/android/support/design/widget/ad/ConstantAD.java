/*
 * Holds the Facebook placement and AdMob unit identifier strings, grouped by ad slot, that the ad
 * manager passes to its loaders.
 */
package android.support.design.widget.ad;

public class ConstantAD {
    //open1 inter1
    public static final String fb_inter1 = "FB_PLACEMENT_ID_INTER1";
    public static final String google_inter1 = "ADMOB_UNIT_ID_INTER1";

    //back1 inter2
    public static final String fb_inter2 = "FB_PLACEMENT_ID_INTER2";
    public static final String google_inter2 = "ADMOB_UNIT_ID_INTER2";

    //big_banner
    public static final String fb_native_banner ="FB_PLACEMENT_ID_NATIVE_BANNER";
    public static final String google_big_banner = "ADMOB_UNIT_ID_BIG_BANNER";

    public static final String google_banner1 = "ADMOB_UNIT_ID_BANNER1";

    //native
    public static final String google_native = "ADMOB_UNIT_ID_NATIVE";

    public static final String google_video = "ADMOB_UNIT_ID_VIDEO";

    public static final String google_appid = "ADMOB_APP_ID";
}
