package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob mediation adapter (the ad SDK is not served here): only its class is
 * named, as the key of the network extras in an AdRequest.
 */
public final class AdMobAdapter {
}
