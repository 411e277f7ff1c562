package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for AdMob's SDK entry (the ad network is not served here): initialize does nothing.
 */
public final class MobileAds {

    private MobileAds() {
    }

    /**
     * Does nothing in this stub, unlike AdMob, which starts the SDK.
     */
    public static void initialize(Context context) {
    }
}
