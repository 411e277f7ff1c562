package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's load error (the ad SDK is not served here). The stand-ins report
 * "No fill.", as AdMob does when it has no ad.
 */
public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }

    /** Stand-in only: the error every load gets that a test did not fill. */
    public static LoadAdError noFill() {
        return new LoadAdError("No fill.");
    }
}
