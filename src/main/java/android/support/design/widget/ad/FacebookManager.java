/*
 * Central singleton that gates and drives ad loading: Facebook/AdMob interstitial pairs for an
 * open slot and a back slot, a Facebook native banner that falls back to AdMob native, single
 * banners on demand and an AdMob rewarded video. Each load call returns early for users flagged
 * isNotCommonUser or when Helper.loadad() is false, and showOpen and showBack also need the app in
 * the foreground. Interstitials go through two AdWraperBean instances set up once in the
 * constructor, so loadBothOpen or loadBothBack should run before the matching show call. Native
 * and rewarded ads are kept in public fields and replaced on each load.
 */
package android.support.design.widget.ad;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.ad.banner.BannerListener;
import android.support.design.widget.ad.banner.BaseBanner;
import android.support.design.widget.ad.banner.FacebookBanner;
import android.support.design.widget.ad.banner.GoogleBanner;
import android.support.design.widget.ad.model.ADBean;
import android.support.design.widget.ad.model.AdWraperBean;
import android.support.design.widget.ad.nativead.AdmobNative;
import android.support.design.widget.kernel.Helper;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.callevex.tube.player.tube.video.download.app.App;
import com.callevex.tube.player.tube.video.download.app.RewardEvent;

import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class FacebookManager {
    /**
     * Provider codes stored in each ADBean and compared against loadBanner's adType.
     */
    public static final int ADVER_Admob    = 1;//AdMob
    public static final int ADVER_Fb   = 2;//Facebook
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile FacebookManager instance;
    private AdWraperBean openWrapper = new AdWraperBean();
    private AdWraperBean backWrapper = new AdWraperBean();
    public boolean mIsFloatVideo = false;
    public AdmobNative mAdmobNative;


    /**
     * The constructor reads Helper's sBean, so the open/back list assignment is fixed by what
     * sBean holds on the first call.
     */
    public static FacebookManager getInstance() {
        if (instance == null) {
            synchronized (FacebookManager.class) {
                if (instance == null) {
                    instance = new FacebookManager();
                }
            }
        }
        return instance;
    }

    private FacebookManager() {
        // Each list holds a Facebook entry followed by an AdMob entry.
        ArrayList<ADBean> openlist = new ArrayList<>();
        openlist.add(new ADBean(ADVER_Fb, ConstantAD.fb_inter1));
        openlist.add(new ADBean(ADVER_Admob, ConstantAD.google_inter1));

        ArrayList<ADBean> backlist = new ArrayList<>();
        backlist.add(new ADBean(ADVER_Fb, ConstantAD.fb_inter2));
        backlist.add(new ADBean(ADVER_Admob, ConstantAD.google_inter2));

       // when isturnad is set, the open and back lists are swapped at random
       if(Helper.getInstance().sBean == null||!Helper.getInstance().sBean.isturnad){
           openWrapper.init(openlist);
           backWrapper.init(backlist);
       }else{
           // nextInt(2) gives 0 or 1, so each arrangement has even odds, chosen once per
           // singleton.
           if(new Random().nextInt(2)==0){
               openWrapper.init(openlist);
               backWrapper.init(backlist);
           }else{
               openWrapper.init(backlist);
               backWrapper.init(openlist);
           }
       }

    }

    /**
     * Destroys the retained native ads; any Throwable is swallowed so release never throws.
     */
    public void release() {
        try {
            if (mAdmobNative != null) {
                mAdmobNative.destroy();
            }

            if (mNativeBannerAd != null) {
                mNativeBannerAd.destroy();
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Only the open slot forwards a listener; loadBothBack passes null.
     */
    public void loadBothOpen(Context ctx, AdWraperBean.WrapListener listener) {
        if (App.getInstance().isNotCommonUser) {
            return;
        }
        if(!Helper.getInstance().loadad()){return;}
        openWrapper.loadBoth(ctx, listener);
    }

    public void loadBothBack(Context ctx) {
        if (App.getInstance().isNotCommonUser) {
            return;
        }
        if(!Helper.getInstance().loadad()){return;}
        backWrapper.loadBoth(ctx, null);
    }

    public void showOpen(Context ctx) {
        if (!App.getInstance().isInForeground()) {
            return;
        }
        // Open uses loadingShow while back uses show.
        openWrapper.loadingShow(ctx);
    }

    public void showBack() {
        if (!App.getInstance().isInForeground()) {
            return;
        }
        backWrapper.show();
    }

    //Facebook Native Banner
    public NativeBannerAd mNativeBannerAd = null;

    /**
     * Returns without loading for non-common users, an empty id, or when Helper disallows ads.
     */
    public void loadFbBannerNative(final Context ctx, String adId) {
        if (App.getInstance().isNotCommonUser) {
            return;
        }
        if (TextUtils.isEmpty(adId)) {
            return;
        }

        if(!Helper.getInstance().loadad()){return;}

        // fb native; an earlier one is destroyed before it is replaced
        if (mNativeBannerAd != null) {
            mNativeBannerAd.destroy();
        }
        mNativeBannerAd = new NativeBannerAd(ctx, adId);
        mNativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            // A Facebook failure starts loadadmobnative, which applies its own gates and stores
            // any result in mAdmobNative.
            @Override
            public void onError(Ad ad, AdError adError) {
                // load admob
                loadadmobnative(ctx);
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        mNativeBannerAd.loadAd();
    }

    public void loadadmobnative(Context ctx) {
        if (App.getInstance().isNotCommonUser) {
            return;
        }

        if(!Helper.getInstance().loadad()){return;}

        AdmobNative an = new AdmobNative(ctx, ConstantAD.google_native, 2);
        an.setListener(new AdmobNative.AdmobNativeListener() {
            @Override
            public void onAdLoaded(AdmobNative unifiedNativeAd) {
                // A loaded ad replaces mAdmobNative, and an error clears it to null. The earlier
                // ad is destroyed first.
                if (mAdmobNative != null) {
                    mAdmobNative.destroy();
                }
                mAdmobNative = unifiedNativeAd;
            }

            @Override
            public void onError(AdmobNative an, Object code) {
                if (mAdmobNative != null) {
                    mAdmobNative.destroy();
                }
                mAdmobNative = null;
            }

        });
        an.loadAds();
    }

    /**
     * Builds a GoogleBanner for ADVER_Admob (1) or a FacebookBanner for ADVER_Fb (2), attaches the
     * listener, starts loading and returns it; any other adType, an empty id or a gated user
     * yields null, so callers must null-check.
     */
    public BaseBanner loadBanner(Context ctx, long adType, String adId, BannerListener listener) {
        if (App.getInstance().isNotCommonUser) {
            return null;
        }
        if(!Helper.getInstance().loadad()){return null;}

        if (TextUtils.isEmpty(adId)) {
            return null;
        }

        BaseBanner ban = null;
        if (adType == ADVER_Admob) {
            ban = new GoogleBanner(ctx, adId);
        } else if (adType == ADVER_Fb) {
            ban = new FacebookBanner(ctx, adId);
        }
        if (ban != null) {
            ban.setListener(listener);
            ban.loadAd();
        }
        return ban;
    }

    public RewardedAd rewardedAd;

    /**
     * True when no loaded, unwatched reward is pending: set true on gating, load failure or an
     * earned reward, and false when a load succeeds.
     */
    public  boolean isRewarded = true;

    public void loadGoogleVideo(Context ctx){
        if(App.getInstance().isNotCommonUser || !Helper.getInstance().loadad()){
            // Marking rewarded here lets the close handler treat gated users as having nothing to
            // retry.
            isRewarded = true;
            return;
        }
        rewardedAd = createAndLoadRewardedAd(ctx,ConstantAD.google_video);
    }

    /**
     * True only while a rewarded ad exists and reports itself loaded.
     */
    public boolean canShowReward(){
        return rewardedAd != null && rewardedAd.isLoaded();
    }

    /**
     * Does nothing when no ad is loaded; unlike showOpen it does not check the foreground state.
     */
    public void showGoogleVideo(Activity activity){
        if (rewardedAd != null && rewardedAd.isLoaded()) {

            rewardedAd.show(activity, new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    super.onRewardedAdOpened();
                }

                @Override
                public void onRewardedAdClosed() {
                    super.onRewardedAdClosed();
                    // If no reward was earned, isRewarded is still false from the load, so a fresh
                    // ad is loaded for another try; after a reward the field is cleared and
                    // loadGoogleVideo must be called again.
                    if(!isRewarded){
                        rewardedAd = createAndLoadRewardedAd(activity,ConstantAD.google_video);
                    }else{
                        rewardedAd = null;
                    }
                }

                @Override
                public void onUserEarnedReward(@NonNull RewardItem reward) {
                    super.onUserEarnedReward(reward);
                    isRewarded = true;
                    // Subscribers on the default EventBus learn of the earned reward through this
                    // RewardEvent.
                    RewardEvent event = new RewardEvent();
                    EventBus.getDefault().post(event);
                }

                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                    super.onRewardedAdFailedToShow(errorCode);
                }
            });
        }
    }

    /**
     * Starts an asynchronous load and returns the ad at once; isRewarded changes only when the
     * load callback fires.
     */
    private RewardedAd createAndLoadRewardedAd(Context context,String admobid) {
        RewardedAd rewardedAd = new RewardedAd(context, admobid);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                isRewarded = false;
            }
            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                isRewarded = true;
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        return rewardedAd;
    }
}
