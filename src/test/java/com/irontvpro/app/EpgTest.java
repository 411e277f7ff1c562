/*
 * Walks the live-guide and catch-up screens as a user would. StandInSession.signIn returns the
 * server's base URL, and setUp caches the live categories and streams in the shared prefs the
 * screens read. Each test then builds an activity, waits with await until its asynchronous load
 * fills a list, and taps rows. list fixes a RecyclerView at 1280×720 so that its rows are bound.
 * tap clicks a row and polls until the activity has started the next screen. open builds a screen
 * from an intent that carries the given extras.
 */
package com.irontvpro.app;

import static com.irontvpro.app.StandInSession.await;
import static com.irontvpro.app.StandInSession.panel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;

import lantevik.streambox.activity.CatchUpActivity;
import lantevik.streambox.activity.CatchUpEpgActivity;
import lantevik.streambox.activity.CatchUpLiveActivity;
import lantevik.streambox.activity.CategoriesActivity;
import lantevik.streambox.activity.EPGTwoActivity;
import lantevik.streambox.activity.ExoPlayerActivity;
import lantevik.streambox.activity.ui.VibeUIActivity;
import unnamed.CatchUpProgram;
import unnamed.DialogHolder;

/**
 * EPG categories (from the VibeUI menu's "Live with EPG") and guide, catch-up categories,
 * channels with archive, a channel's past programmes by date and playing one, against the
 * stand-in panel's EPG around the current time (user demo/demo).
 */
@RunWith(RobolectricTestRunner.class)
public class EpgTest {
    private String base;

    @Before
    public void setUp() throws Exception {
        base = StandInSession.signIn();
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the cached JSON is there before any screen starts
        // reading it.
        app.getSharedPreferences("APPLICATION_ID_js_lantevik", Context.MODE_PRIVATE).edit()
                .putString("json_live_cat", panel(base, "get_live_categories"))
                .putString("json_live", panel(base, "get_live_streams"))
                .commit();
    }

    private static RecyclerView list(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // A RecyclerView binds no rows until it is measured and laid out, and
        // findViewHolderForAdapterPosition would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1280, 720);
        return rv;
    }

    private static String rowTitle(RecyclerView rv, int position) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_epg_row_title)).getText().toString();
    }

    private static Intent tap(Activity a, RecyclerView rv, int position) throws InterruptedException {
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the array carries the first
        // non-null one out of the lambda.
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    private static <T extends Activity> T open(Class<T> screen, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // A null extras intent builds the screen with no extras, as CatchUpActivity is opened.
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void vibeMenusLiveWithEpgListsTheCategoriesWhichOpenTheGuide() throws Exception {
        // The menu offers the live entries once the live list was downloaded.
        RuntimeEnvironment.getApplication().getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE).edit()
                .putString("date_tv", "1700000000000").commit();
        VibeUIActivity home = Robolectric.buildActivity(VibeUIActivity.class).setup().get();
        home.findViewById(R.id.tv_tab_menu).performClick();
        RecyclerView menu = DialogHolder.dialog.findViewById(R.id.rv_dialog);
        StandInSession.layout(menu, 720);
        // The test does not rely on the menu's order: it scans every tile for the "Live with EPG"
        // label and clicks that tile's rl_setting.
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            View tile = menu.findViewHolderForAdapterPosition(i).itemView;
            if (home.getString(R.string.menu_live_with_epg).equals(((TextView) tile.findViewById(R.id.tv_setting)).getText().toString())) {
                tile.findViewById(R.id.rl_setting).performClick();
            }
        }
        Intent categories = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoriesActivity.class.getName(), categories.getComponent().getClassName());
        CategoriesActivity a = Robolectric.buildActivity(CategoriesActivity.class, categories).setup().get();
        await(() -> !a.categoryList.isEmpty());
        RecyclerView rv = list(a, R.id.rv);
        // Three live categories are listed, News first, and its row opens the guide with cat_id
        // "1".
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("News", rowTitle(rv, 0));
        Intent guide = tap(a, rv, 0);
        assertEquals(EPGTwoActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("1", guide.getStringExtra("cat_id"));
    }

    @Test
    public void guideShowsEachChannelsProgrammesAndEmptyStateWithoutEpg() throws Exception {
        EPGTwoActivity a = open(EPGTwoActivity.class, new Intent().putExtra("cat_id", "1").putExtra("cat_name", "News"));
        // The adapter and the title are set after the asynchronous load, so the wait covers both.
        await(() -> a.epgView.getAdapter() != null && a.epgTitleView.getText().length() > 0);
        assertEquals("Live Now", a.epgTitleView.getText().toString());
        RecyclerView guide = list(a, R.id.rv_epg);
        // Seven programme rows show for the category's first channel.
        assertEquals(7, guide.getAdapter().getItemCount());
        assertEquals("Early Edition", rowTitle(guide, 0));

        a.selectChannel(1);
        await(() -> "Live Now".contentEquals(a.epgTitleView.getText()));
        assertEquals("Live Now", a.epgTitleView.getText().toString());

        // Category 3 has no EPG, so the guide list is hidden and the empty frame gets an inflated
        // message view.
        EPGTwoActivity none = open(EPGTwoActivity.class, new Intent().putExtra("cat_id", "3").putExtra("cat_name", "Late"));
        FrameLayout empty = none.findViewById(R.id.fl_empty);
        await(() -> empty.getVisibility() == View.VISIBLE && empty.getChildCount() > 0);
        assertEquals(View.GONE, none.findViewById(R.id.rv_epg).getVisibility());
        assertNotNull(empty.findViewById(R.id.tv_empty_msg));
    }

    @Test
    public void catchUpListsCategoriesAndChannelsWithArchive() throws Exception {
        CatchUpActivity a = open(CatchUpActivity.class, null);
        await(() -> !a.objectArrayList.isEmpty());
        RecyclerView rv = list(a, R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        // The intent started by the row is passed straight to open, so its extras reach
        // CatchUpLiveActivity.
        Intent channels = tap(a, rv, 0);
        assertEquals(CatchUpLiveActivity.class.getName(), channels.getComponent().getClassName());

        CatchUpLiveActivity live = open(CatchUpLiveActivity.class, channels);
        await(() -> !live.objectArrayList.isEmpty());
        RecyclerView lrv = list(live, R.id.rv);
        // Only one channel with archive is listed, and its row passes stream id 1001 on to the EPG
        // screen.
        assertEquals(1, lrv.getAdapter().getItemCount());
        assertEquals("News One", rowTitle(lrv, 0));
        Intent epg = tap(live, lrv, 0);
        assertEquals(CatchUpEpgActivity.class.getName(), epg.getComponent().getClassName());
        assertEquals("1001", epg.getStringExtra("stream_id"));
    }

    @Test
    public void pastProgrammesByDatePlayFromTheTimeshiftUrl() throws Exception {
        CatchUpEpgActivity a = open(CatchUpEpgActivity.class, new Intent().putExtra("stream_id", "1001").putExtra("stream_name", "News One"));
        // The list shows once the chosen date's programmes are picked out of the loaded ones.
        await(() -> a.recyclerView.getAdapter() != null);
        assertFalse(a.dates.isEmpty());
        // Only archived programmes whose start text begins with the first date's second value are
        // listed.
        assertTrue(a.programs.stream().allMatch(p -> p.tvArchive == 1 && p.start.startsWith(a.dates.get(0).second)));
        RecyclerView rv = list(a, R.id.rv);
        // The last programme is tapped, and its URL is fetched to confirm that the server answers
        // 200.
        Intent play = tap(a, rv, a.programs.size() - 1);
        assertEquals(ExoPlayerActivity.class.getName(), play.getComponent().getClassName());
        String url = play.getStringExtra("video_url");
        assertTrue(url, url.startsWith(base));
        assertTrue(url, url.contains("streaming/timeshift.php?username=demo&password=demo&stream=1001&start="));
        assertEquals(200, ((java.net.HttpURLConnection) new URL(url).openConnection()).getResponseCode());

        // A programme from 23:30 to 00:30 the next day lasts 60 minutes.
        CatchUpProgram last = a.programs.get(a.programs.size() - 1);
        a.programs.set(a.programs.size() - 1, new CatchUpProgram("2026-12-12 23:30:00", "2026-12-13 00:30:00",
                last.title, last.startTimestamp, last.stopTimestamp, 1));
        // The row's click reads the replaced entry from a.programs. The space in start becomes a
        // colon in the URL, and the duration spans the day change: 23:30 to 00:30 gives 60 rather
        // than 30 − 1410 = −1380.
        url = tap(a, rv, a.programs.size() - 1).getStringExtra("video_url");
        assertTrue(url, url.endsWith("&start=2026-12-12:23:30:00&duration=60"));
    }
}
