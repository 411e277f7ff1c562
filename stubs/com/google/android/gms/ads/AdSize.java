package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad size (the ad SDK is not served here): the 320x50 banner.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
