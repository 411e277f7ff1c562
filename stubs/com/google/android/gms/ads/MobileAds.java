package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for AdMob's SDK entry (the ad network is not served here): initialize only marks the
 * SDK as started.
 */
public final class MobileAds {
    private static boolean initialized;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    /** Stand-in only: whether initialize was called. */
    public static boolean isInitialized() {
        return initialized;
    }
}
