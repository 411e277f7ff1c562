package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AdMob's rewarded ad (the ad network is not served here). Every load answers
 * "no fill", unless a test called fillNextLoad() first: then that one load gets an ad. show()
 * marks the ad as shown; the test grants the reward with earnReward() and closes it with
 * dismiss().
 */
public final class RewardedAd {
    /** Stand-in only: the ad unit ids of all loads asked, in order. */
    public static final List<String> requests = new ArrayList<>();
    private static boolean fillNext;

    private FullScreenContentCallback callback;
    private OnUserEarnedRewardListener rewardListener;
    private boolean shown;

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        requests.add(adUnitId);
        if (fillNext) {
            fillNext = false;
            // The callback runs before load returns; AdMob calls back later, asynchronously.
            loadCallback.onAdLoaded(new RewardedAd());
        } else {
            loadCallback.onAdFailedToLoad(LoadAdError.noFill());
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // Displays nothing and grants no reward in this stub; AdMob does both.
        shown = true;
        rewardListener = listener;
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

    /** Stand-in only: the user watched the ad to its end and earns one reward. */
    public void earnReward() {
        if (rewardListener != null) {
            rewardListener.onUserEarnedReward(new RewardItem() {
            });
        }
    }

    /** Stand-in only: the user closes the shown ad. */
    public void dismiss() {
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
