// Stand-in for the AdMob SDK's rewarded video: showing a loaded one opens it, grants the reward and
// closes it at once.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedAd {
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        MobileAds.answer(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                callback.onRewardedAdLoaded();
            }
        }, new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                callback.onRewardedAdFailedToLoad(errorCode);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        // Opens, rewards and closes even when nothing is loaded, while the SDK reports
        // onRewardedAdFailedToShow for an ad that is not ready.
        loaded = false;
        callback.onRewardedAdOpened();
        callback.onUserEarnedReward(new RewardItem() {
        });
        callback.onRewardedAdClosed();
    }
}
