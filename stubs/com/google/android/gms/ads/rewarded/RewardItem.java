package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for AdMob's reward item (the ad SDK is not served here).
 */
public interface RewardItem {
}
