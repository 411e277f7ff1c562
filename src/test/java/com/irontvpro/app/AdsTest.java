/*
 * Drives ActivationHelper's ad decisions against the ad SDK classes, whose static request lists,
 * fill flags and reset methods the tests control. setUp rebuilds a known state before each test:
 * an activity on an internet-capable network, cleared SDK and helper statics, consent not
 * required, and AdConfig switched on with unit ids and an interstitial every third click. tearDown
 * switches ads off again, because AdConfig's fields are static and would otherwise carry into
 * later test classes. completed collects each position ActivationHelper passes to its callback,
 * and played counts runs of the play callback.
 */
package com.irontvpro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lantevik.streambox.activity.ExoPlayerActivity;
import unnamed.ActivationHelper;
import unnamed.AdConfig;
import unnamed.InterstitialHelper;
import unnamed.RewardedHelper;

/**
 * The app's ad rules as the screens call ActivationHelper: a filled interstitial, the rewarded
 * gate before play (through the movie player), consent, and no ad asked while ads are off (the
 * banner and the interstitial count on a screen: EpisodesTest). The ad SDK stand-ins answer
 * "no fill" unless a test fills the next load.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private Activity activity;
    private final List<Integer> completed = new ArrayList<>();
    private int played;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // Gives the active network the internet capability, so code that asks ConnectivityManager
        // for capabilities sees a connection.
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);

        // The SDK request lists and the helpers' cached ads are static, so an ad loaded in one
        // test would otherwise be shown in the next.
        InterstitialAd.reset();
        RewardedAd.reset();
        InterstitialHelper.interstitialAd = null;
        RewardedHelper.rewardedAd = null;
        UserMessagingPlatform.setConsentStatus(ConsentInformation.ConsentStatus.NOT_REQUIRED);
        AdConfig.isAdsEnabled = true;
        AdConfig.adNetwork = "admob";
        AdConfig.bannerAdId = "banner-unit";
        AdConfig.interstitialAdId = "interstitial-unit";
        AdConfig.rewardedAdId = "rewarded-unit";
        AdConfig.isInterstitialEnabled = true;
        // With 3 clicks and the count at 0, calls 1 and 2 to showInterstitialAd complete at once
        // and call 3 is the one that may show an ad.
        AdConfig.interstitialClicks = 3;
        AdConfig.interstitialClickCount = 0;
    }

    @After
    public void tearDown() {
        AdConfig.isAdsEnabled = false;
        AdConfig.isRewardMovie = false;
        AdConfig.isInterstitialEnabled = false;
        AdConfig.interstitialClicks = 0;
        AdConfig.interstitialClickCount = 0;
        UserMessagingPlatform.setConsentStatus(ConsentInformation.ConsentStatus.UNKNOWN);
    }

    private ActivationHelper helper() {
        // Each helper reports a finished position by adding it to completed.
        return new ActivationHelper(activity, completed::add);
    }

    @Test
    public void noAdIsAskedWhenAdsAreOff() {
        AdConfig.isAdsEnabled = false;
        ActivationHelper helper = helper();
        LinearLayout layout = new LinearLayout(activity);
        // With ads off the banner layout stays empty, every position completes at once, and the
        // rewarded gate runs the play callback without any load request.
        helper.loadBannerAd(layout, true);
        for (int i = 1; i <= 3; i++) {
            helper.showInterstitialAd(i);
        }
        helper.showRewardedAd(true, true, () -> played++);

        assertEquals(0, layout.getChildCount());
        assertEquals(List.of(1, 2, 3), completed);
        assertEquals(1, played);
        assertTrue(InterstitialAd.requests.isEmpty());
        assertTrue(RewardedAd.requests.isEmpty());
    }

    @Test
    public void noAdIsAskedWhileConsentIsRequired() {
        UserMessagingPlatform.setConsentStatus(ConsentInformation.ConsentStatus.REQUIRED);
        LinearLayout layout = new LinearLayout(activity);
        helper().loadBannerAd(layout, true);

        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void filledInterstitialIsShownAndTheClickGoesOnWhenClosed() {
        // Queues a fill before loading, so InterstitialHelper.interstitialAd holds a filled ad
        // before the third call.
        InterstitialAd.fillNextLoad();
        new InterstitialHelper(activity).load();
        InterstitialAd ad = InterstitialHelper.interstitialAd;
        ActivationHelper helper = helper();
        helper.showInterstitialAd(1);
        helper.showInterstitialAd(2);
        helper.showInterstitialAd(3);

        assertTrue(ad.isShown());
        // Position 3 is held back while the ad is on screen and completes only once the ad is
        // dismissed.
        assertEquals(List.of(1, 2), completed);
        ad.dismiss();
        assertEquals(List.of(1, 2, 3), completed);
        assertEquals(2, InterstitialAd.requests.size());
    }

    @Test
    public void rewardedGateStartsTheMovieOnlyAfterTheReward() {
        // The rewarded ad is loaded before the first movie screen opens, so that screen shows it
        // at once.
        AdConfig.isRewardMovie = true;
        RewardedAd.fillNextLoad();
        new RewardedHelper(activity).load();
        Intent movie = new Intent(activity, ExoPlayerActivity.class).putExtra("player_type", "movie")
                .putExtra("movie_id", "2001").putExtra("movie_title", "Steel Runner").putExtra("movie_container", "mp4");

        RewardedAd skipped = RewardedHelper.rewardedAd;
        RewardedAd.fillNextLoad();
        // A second fill is queued before the first screen opens, so the load made while it runs
        // leaves a filled ad in RewardedHelper.rewardedAd for the second screen.
        ExoPlayerActivity closedEarly = Robolectric.buildActivity(ExoPlayerActivity.class, movie).setup().get();
        assertTrue(skipped.isShown());
        skipped.dismiss();
        // Runs the callbacks the dismiss posted before checking that nothing was put in the
        // player.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(closedEarly.player.getCurrentMediaItem());

        RewardedAd watched = RewardedHelper.rewardedAd;
        ExoPlayerActivity rewarded = Robolectric.buildActivity(ExoPlayerActivity.class, movie).setup().get();
        // Earning the reward is not enough on its own: the movie starts only after the ad is
        // dismissed, and its URI ends with movie_id plus movie_container.
        watched.earnReward();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(rewarded.player.getCurrentMediaItem());
        watched.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rewarded.player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/2001.mp4"));
    }

    @Test
    public void rewardedGateGoesOnWhenNoAdFills() {
        // No fill is queued, so the single request for rewarded-unit fails and the gate still
        // plays once.
        helper().showRewardedAd(true, false, () -> played++);

        assertEquals(1, played);
        assertEquals(Collections.singletonList("rewarded-unit"), RewardedAd.requests);
    }

    @Test
    public void contentWithoutRewardGatePlaysWithoutAsking() {
        AdConfig.isRewardMovie = false;
        // With the gate off, the callback runs without the rewarded unit being requested.
        helper().showRewardedAd(AdConfig.isRewardMovie, false, () -> played++);

        assertEquals(1, played);
        assertTrue(RewardedAd.requests.isEmpty());
    }
}
