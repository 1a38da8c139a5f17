// Stand-in for the AdMob SDK's rewarded ad callback.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {
    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    /**
     * Has an empty default body here, while the SDK declares it abstract.
     */
    public void onUserEarnedReward(RewardItem reward) {
    }

    public void onRewardedAdFailedToShow(int errorCode) {
    }
}
