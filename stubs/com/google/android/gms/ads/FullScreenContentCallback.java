package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's full screen content callback (the ad SDK is not served here).
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
