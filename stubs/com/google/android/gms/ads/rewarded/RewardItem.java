// Stand-in for the AdMob SDK's reward.
package com.google.android.gms.ads.rewarded;

/**
 * Declares no getType or getAmount here, unlike the SDK's reward item.
 */
public interface RewardItem {
}
