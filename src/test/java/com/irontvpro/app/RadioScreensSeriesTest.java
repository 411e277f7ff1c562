/*
 * Covers the radio list, the multi-screen player setup and the series grid's return from details,
 * all against the panel that StandInSession.signIn starts. setUp signs in, keeps the returned base
 * URL and opens a DataLoader. store then saves a panel response under the key that a screen reads
 * on create, so each test writes its data before building its screen. The multi-screen test first
 * saves a two-screen layout through SettingMultiScreenActivity, and MultipleScreenActivity then
 * reads that layout when it is built.
 */
package com.irontvpro.app;

import static com.irontvpro.app.StandInSession.layout;
import static com.irontvpro.app.StandInSession.panel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import lantevik.streambox.activity.DetailsSeriesActivity;
import lantevik.streambox.activity.FilterActivity;
import lantevik.streambox.activity.MultipleScreenActivity;
import lantevik.streambox.activity.RadioActivity;
import lantevik.streambox.activity.SeriesActivity;
import lantevik.streambox.activity.SettingMultiScreenActivity;
import unnamed.DataLoader;
import unnamed.DialogHolder;

/** Radio, the multi-screen players and the series grid's return path, over the stand-in panel (demo/demo). */
@RunWith(RobolectricTestRunner.class)
public class RadioScreensSeriesTest {
    private String base;
    /**
     * Writes the panel lists into the same preferences the screens read.
     */
    private DataLoader lists;

    @Before
    public void setUp() throws Exception {
        base = StandInSession.signIn();
        Context app = RuntimeEnvironment.getApplication();
        lists = new DataLoader(app, 0);
    }

    /**
     * The key names the saved list and the action names the panel request, for example json_live
     * filled from get_live_streams.
     */
    private void store(String key, String action) throws Exception {
        lists.saveString(key, panel(base, action));
    }

    @Test
    public void radioListsTheRadioStreamsAndPlaysOne() throws Exception {
        store("json_live", "get_live_streams");
        RadioActivity a = Robolectric.buildActivity(RadioActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_radio);
        layout(rv, 720);
        // All live streams are saved, yet exactly one row is expected here, so the radio screen
        // keeps only its radio entry.
        assertEquals(1, rv.getAdapter().getItemCount());
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("City Radio FM", ((TextView) a.findViewById(R.id.tv_radio_name)).getText().toString());
        String url = a.player.getCurrentMediaItem().localConfiguration.uri.toString();
        // The played URL is built as base, then /live/, the account's user and password, the
        // stream id and the .m3u8 extension.
        assertEquals(base + "/live/demo/demo/1007.m3u8", url);
    }

    @Test
    public void twoScreenLayoutPickedInSettingsPlaysThePickedChannel() {
        SettingMultiScreenActivity s = Robolectric.buildActivity(SettingMultiScreenActivity.class).setup().get();
        s.findViewById(R.id.btn_select).performClick();
        DialogHolder.dialog.findViewById(R.id.iv_screen_two).performClick();
        // idleFor advances the main looper clock by 600 ms, so work posted with a delay after the
        // choice also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, s.findViewById(R.id.tv_select).getVisibility());
        // The default of 5 can't match 2, so the assertion proves the choice was written rather
        // than read back as a default.
        assertEquals(2, s.getSharedPreferences("APPLICATION_ID_sp_lantevik", 0).getInt("screen_data", 5));

        MultipleScreenActivity a = Robolectric.buildActivity(MultipleScreenActivity.class).setup().get();
        // With two screens chosen, the bottom row stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.ll_screen_bottom).getVisibility());
        a.findViewById(R.id.iv_add_two).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), pick.getComponent().getClassName());
        // The picker's result carries only stream_id 1003, and the second slot must play that
        // stream.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("stream_id", "1003"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Slot 0 was never picked, so only the slot that was chosen gets a player.
        assertNull(a.players[0]);
        assertTrue(a.players[1].getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/live/demo/demo/1003.m3u8"));
    }

    @Test
    public void seriesPosterOpensDetailsAndTheReturnReloadsFavourites() throws Exception {
        store("json_series_cat", "get_series_categories");
        store("json_series", "get_series");
        SeriesActivity a = Robolectric.buildActivity(SeriesActivity.class).setup().get();
        // Polls at most 200 times at 25 ms, about five seconds, until the series list fills from
        // the saved JSON.
        for (int i = 0; i < 200 && a.items.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        layout(a.contentRecycler, 720);
        a.contentRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailsSeriesActivity.class.getName(), next.getComponent().getClassName());
        // The loader is kept before the return so the test can show that a new one replaces it.
        Object before = a.seriesLoader;
        // categoryMode is set to 1 before the result arrives, so the return handling runs for that
        // mode.
        a.categoryMode = 1;
        shadowOf(a).receiveResult(next, Activity.RESULT_OK, null);
        assertNotSame(before, a.seriesLoader);
    }
}
