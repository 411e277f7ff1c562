/*
 * Exercises DetailsSeriesActivity for series 3001 against the signed-in server. details builds the
 * screen and waits until its episodes are filtered in, and row lays out the episode list and
 * returns one row's view. playFirst taps the first episode and builds the ExoPlayerActivity from
 * the started intent, and uri reads the player's current media URI. The tests step through
 * episodes in the player, check watch progress after returning, download through DownloadService,
 * and check the banner and interstitial counting. That last test restores AdConfig in a finally
 * block, because AdConfig's fields are static.
 */
package com.irontvpro.app;

import static com.irontvpro.app.StandInSession.await;
import static com.irontvpro.app.StandInSession.layout;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import lantevik.streambox.activity.DetailsSeriesActivity;
import lantevik.streambox.activity.DownloadActivity;
import lantevik.streambox.activity.DownloadService;
import lantevik.streambox.activity.ExoPlayerActivity;
import unnamed.AdConfig;
import unnamed.DownloadItem;

/** A series' episodes from the details screen: play, next episode, watch progress, download, and the ad rules on the screen. */
@RunWith(RobolectricTestRunner.class)
public class EpisodesTest {
    private String base;
    private Context app;

    @Before
    public void setUp() {
        base = StandInSession.signIn();
        app = RuntimeEnvironment.getApplication();
    }

    private ActivityController<DetailsSeriesActivity> details() throws InterruptedException {
        ActivityController<DetailsSeriesActivity> c = Robolectric.buildActivity(DetailsSeriesActivity.class,
                new Intent(app, DetailsSeriesActivity.class).putExtra("series_id", "3001")
                        .putExtra("series_name", "Harbor Lights").putExtra("series_rating", "8")
                        .putExtra("series_cover", "")).setup();
        await(() -> !c.get().filteredEpisodes.isEmpty());
        return c;
    }

    private static View row(DetailsSeriesActivity a, int position) {
        RecyclerView list = a.episodesRecycler;
        layout(list, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String uri(ExoPlayerActivity p) {
        return p.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    private ActivityController<ExoPlayerActivity> playFirst(DetailsSeriesActivity a) {
        row(a, 0).findViewById(R.id.rl_episode).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals("episodes", play.getStringExtra("player_type"));
        ActivityController<ExoPlayerActivity> p = Robolectric.buildActivity(ExoPlayerActivity.class, play).setup();
        // Idling lets the player's posted setup run, so a media item is current when uri reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return p;
    }

    @Test
    public void anEpisodePlaysNextAndTheListMoveOnAndItsProgressShowsOnItsRow() throws InterruptedException {
        ActivityController<DetailsSeriesActivity> c = details();
        DetailsSeriesActivity a = c.get();
        ActivityController<ExoPlayerActivity> player = playFirst(a);
        ExoPlayerActivity p = player.get();
        // Episode URLs are the base plus /series/demo/demo/, the episode id and its container.
        // Next moves from 4001 to 4002.
        assertEquals(base + "/series/demo/demo/4001.mp4", uri(p));

        p.findViewById(R.id.exo_skip_next).performClick();
        assertEquals(base + "/series/demo/demo/4002.mp4", uri(p));
        // The title joins the series name, the SxxEyy code and the episode title.
        assertEquals("Harbor Lights - S01E02 - Low Tide", ((TextView) p.findViewById(R.id.player_title)).getText().toString());
        // The episode list over the player picks another one.
        p.findViewById(R.id.exo_episodes).performClick();
        RecyclerView episodes = p.findViewById(R.id.rv_dialog);
        layout(episodes, 720);
        // Position 3 is the fourth episode, 4004.
        episodes.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(base + "/series/demo/demo/4004.mp4", uri(p));

        // After 60 s into 4004, the player is torn down and the details screen resumed, which is
        // how the progress reaches the rows: only row 3 shows the bar.
        p.player.seekTo(60000);
        c.pause();
        player.pause().stop().destroy();
        c.resume();
        assertEquals(View.GONE, row(a, 0).findViewById(R.id.pb_episode_seek).getVisibility());
        assertEquals(View.VISIBLE, row(a, 3).findViewById(R.id.pb_episode_seek).getVisibility());
    }

    @Test
    public void anEpisodeDownloadsThroughTheServiceAndItsRowShowsItDownloaded() throws Exception {
        // The permission is granted first, so the download tap goes on to start the service.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_VIDEO);
        DetailsSeriesActivity a = details().get();
        row(a, 0).findViewById(R.id.iv_episode_download).performClick();
        Intent start = shadowOf(a).getNextStartedService();
        // Runs the service with start id 1. The download is done once its static downloadItems
        // queue is empty.
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        await(() -> DownloadService.downloadItems.isEmpty());

        // The rows are rebuilt so that the first one picks up its downloaded state.
        a.populateEpisodes();
        assertEquals(a.getString(R.string.downloaded),
                ((TextView) row(a, 0).findViewById(R.id.tv_episode_download)).getText().toString());
        DownloadActivity d = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        assertEquals(1, d.downloads.size());
        DownloadItem item = d.downloads.get(0);
        assertEquals("4001", item.streamId);
        // The stored file has the sample's exact size, since the encryption on download does not
        // change the length.
        assertEquals(Files.size(Paths.get("stubs/data/media/sample.mp4")), new File(item.videoUrl + item.container).length());
    }

    @Test
    public void withAdsOnTheScreenPlacesTheBannerAndEveryThirdTapAsksTheInterstitial() throws InterruptedException {
        // The panel's ad settings as the launcher stores and applies them, with ads switched on.
        SharedPreferences config = app.getSharedPreferences("ads_on", Context.MODE_PRIVATE);
        config.edit().putBoolean("is_ads", true).putBoolean("is_banner", true).putString("banner_id", "banner-unit")
                .putBoolean("is_interstitial", true).putString("interstitial_id", "interstitial-unit")
                .putString("interstitial_clicks", "3").commit();
        // applyConfig copies the stored settings into AdConfig's statics. The click count and SDK
        // requests are then zeroed, so counting starts at the first tap.
        AdConfig.applyConfig(config);
        AdConfig.interstitialClickCount = 0;
        InterstitialAd.reset();
        try {
            DetailsSeriesActivity a = details().get();
            AdView banner = (AdView) ((ViewGroup) a.findViewById(R.id.ll_adView)).getChildAt(0);
            assertEquals("banner-unit", banner.getAdUnitId());
            for (int tap = 1; tap <= 3; tap++) {
                row(a, 0).findViewById(R.id.rl_episode).performClick();
                // Taps 1 and 2 request nothing. Tap 3 sends the one interstitial request.
                assertEquals(tap < 3, InterstitialAd.requests.isEmpty());
                // No ad fills, so every tap goes on to the player.
                assertEquals(ExoPlayerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            }
            assertEquals(List.of("interstitial-unit"), InterstitialAd.requests);
        } finally {
            // Applies a prefs file with nothing written to it, to put AdConfig back before other
            // tests run.
            AdConfig.applyConfig(app.getSharedPreferences("ads_off", Context.MODE_PRIVATE));
        }
    }
}
