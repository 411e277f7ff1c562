package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad error (the ad SDK is not served here).
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
