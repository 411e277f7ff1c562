package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AdMob's interstitial (the ad network is not served here). Every load answers
 * "no fill", unless a test called fillNextLoad() first: then that one load gets an ad. show()
 * marks the ad as shown; the test closes it with dismiss().
 */
public final class InterstitialAd {
    /** Stand-in only: the ad unit ids of all loads asked, in order. */
    public static final List<String> requests = new ArrayList<>();
    private static boolean fillNext;

    private FullScreenContentCallback callback;
    private boolean shown;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        requests.add(adUnitId);
        if (fillNext) {
            fillNext = false;
            // The callback runs before load returns; AdMob calls back later, asynchronously.
            loadCallback.onAdLoaded(new InterstitialAd());
        } else {
            loadCallback.onAdFailedToLoad(LoadAdError.noFill());
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        // Displays nothing and calls no callback in this stub, unlike AdMob.
        shown = true;
    }

    /** Stand-in only: the next load gets an ad. */
    public static void fillNextLoad() {
        fillNext = true;
    }

    /** Stand-in only: forgets the asked loads and a pending fill. */
    public static void reset() {
        requests.clear();
        fillNext = false;
    }

    /** Stand-in only: whether show() was called. */
    public boolean isShown() {
        return shown;
    }

    /** Stand-in only: the user closes the shown ad. */
    public void dismiss() {
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
