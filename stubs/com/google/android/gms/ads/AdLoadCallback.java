package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's load callback (the ad SDK is not served here).
 */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
