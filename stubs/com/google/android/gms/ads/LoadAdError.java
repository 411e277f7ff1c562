package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's load error (the ad SDK is not served here). The stand-ins report
 * NO_FILL = 3, "No fill.", as AdMob does when it has no ad.
 */
public class LoadAdError extends AdError {
    public static final int NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** Stand-in only: the error every load gets that a test did not fill. */
    public static LoadAdError noFill() {
        return new LoadAdError(NO_FILL, "No fill.", "com.google.android.gms.ads");
    }
}
