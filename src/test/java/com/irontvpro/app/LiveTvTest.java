/*
 * Checks live TV screens against the panel that StandInSession.signIn connects to. setUp stores
 * the parental password in the "sp" preferences and the panel's live category and stream JSON,
 * fetched with panel(base, ...), in the "js" preferences before any screen is built. Tests drive
 * LiveTvActivity through its adapters' listener and callback objects, not through row clicks, and
 * wait with StandInSession.await for lists that fill asynchronously. The helper choose selects a
 * category by index and waits for its channels. The helper play clicks a channel and builds the
 * ExoPlayerLiveActivity it started, because Robolectric records started activities without
 * launching them.
 */
package com.irontvpro.app;

import static com.irontvpro.app.StandInSession.assertPlays;
import static com.irontvpro.app.StandInSession.await;
import static com.irontvpro.app.StandInSession.panel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import lantevik.streambox.activity.CategoriesActivity;
import lantevik.streambox.activity.ExoPlayerLiveActivity;
import lantevik.streambox.activity.FilterActivity;
import lantevik.streambox.activity.LiveTvActivity;
import lantevik.streambox.activity.SettingGeneralActivity;
import unnamed.CategoryItem;
import unnamed.DialogHolder;
import unnamed.LiveFragment;
import unnamed.LiveStreamItem;

/**
 * Live TV against the stand-in panel (user demo/demo): a category's channels, a channel playing
 * its live stream URL with the EPG line, next/previous, favourites and recents in their virtual
 * categories, a category hidden in the category filter, the category lists in reverse order, the
 * parental lock of an adult category, and the homes' live fragment.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTvTest {
    /**
     * The base URL returned by signIn, from which the expected stream URLs are built.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        base = StandInSession.signIn();
        Context app = RuntimeEnvironment.getApplication();
        // "1234" is the password the adult-category test unlocks with; the wrong entry it tries
        // first is "0000".
        app.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE).edit()
                .putString("adult_password", "1234")
                .commit();
        // Stores the panel's category and stream responses under the keys the live screens read.
        app.getSharedPreferences("APPLICATION_ID_js_lantevik", Context.MODE_PRIVATE).edit()
                .putString("json_live_cat", panel(base, "get_live_categories"))
                .putString("json_live", panel(base, "get_live_streams"))
                .commit();
    }

    private static List<String> names(LiveTvActivity a) {
        List<String> names = new ArrayList<>();
        // channels holds untyped objects, and each one is cast to LiveStreamItem to read its name.
        for (Object o : a.channels) {
            names.add(((LiveStreamItem) o).name);
        }
        return names;
    }

    private LiveTvActivity openLive() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveTvActivity.class).putExtra("pageType", "online");
        LiveTvActivity a = Robolectric.buildActivity(LiveTvActivity.class, intent).setup().get();
        // setup() returns before the first category's channels arrive, so this waits until the
        // list is non-empty.
        await(() -> !a.channels.isEmpty());
        return a;
    }

    private static void choose(LiveTvActivity a, int category, List<String> expected) throws InterruptedException {
        // Calls the adapter's listener directly, so no layout pass is needed to select a category.
        a.categoryAdapter.listener.onCategorySelected(category);
        await(() -> names(a).equals(expected));
        assertEquals(expected, names(a));
    }

    private ExoPlayerLiveActivity play(LiveTvActivity a, int channel) {
        // The index is a position in the currently shown channel list. The click only records a
        // start intent, which is then checked and built here.
        a.channelAdapter.callback.onItemClick(channel);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ExoPlayerLiveActivity.class.getName(), next.getComponent().getClassName());
        ExoPlayerLiveActivity p = Robolectric.buildActivity(ExoPlayerLiveActivity.class, next).setup().get();
        // Runs the tasks that setup() posted, so that the player has its media item before
        // playing() reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return p;
    }

    private static String playing(ExoPlayerLiveActivity p) {
        // Reads the URI of the player's current media item.
        return p.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    @Test
    public void aCategoryShowsItsChannelsAndAChannelPlaysWithItsEpgLine() throws Exception {
        LiveTvActivity a = openLive();
        // Favourites, recently watched, recently added, then the panel's categories; the first
        // panel category is open.
        assertEquals(6, a.categories.size());
        assertEquals("News", ((CategoryItem) a.categories.get(3)).name);
        assertEquals(Arrays.asList("News One", "World News 24"), names(a));
        choose(a, 4, Arrays.asList("Sport Arena", "Goal TV"));
        choose(a, 3, Arrays.asList("News One", "World News 24"));

        ExoPlayerLiveActivity p = play(a, 0);
        // Live URLs take the form base + /live/<user>/<password>/<id>.m3u8, with user and password
        // both demo.
        assertEquals(base + "/live/demo/demo/1001.m3u8", playing(p));
        assertPlays(p.player);
        assertEquals("News One", p.titleView.getText().toString());
        // The EPG line fills in after the channel starts, so it is awaited rather than read at
        // once.
        await(() -> p.epgTitleView.getText().length() > 0);
        assertFalse(p.epgTitleView.getText().toString().isEmpty());

        // In News, next moves from 1001 (News One) to 1002, and previous returns to 1001. Each
        // idleFor lets the player's delayed switch run.
        p.findViewById(R.id.iv_next).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(base + "/live/demo/demo/1002.m3u8", playing(p));
        p.findViewById(R.id.iv_previous).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(base + "/live/demo/demo/1001.m3u8", playing(p));
    }

    @Test
    public void openedWithNoPageTypeItListsTheAccountsChannels() throws Exception {
        // Without a pageType extra, the screen lists the same channels as the "online" page type.
        LiveTvActivity a = Robolectric.buildActivity(LiveTvActivity.class).setup().get();
        await(() -> !a.channels.isEmpty());
        assertEquals(Arrays.asList("News One", "World News 24"), names(a));
    }

    @Test
    public void aFavouriteAndAWatchedChannelShowInTheirCategories() throws Exception {
        LiveTvActivity a = openLive();
        choose(a, 4, Arrays.asList("Sport Arena", "Goal TV"));
        // Position 1 in Sports is Goal TV. Playing it puts it in recently watched, and the heart
        // button adds it to favourites.
        ExoPlayerLiveActivity p = play(a, 1);
        p.findViewById(R.id.iv_player_fav).performClick();
        p.finish();

        // Category 0 is favourites and category 1 is recently watched; each now holds only Goal
        // TV.
        choose(a, 0, Arrays.asList("Goal TV"));
        choose(a, 1, Arrays.asList("Goal TV"));
    }

    @Test
    public void aCategoryHiddenInTheFilterNoLongerShows() throws Exception {
        LiveTvActivity a = openLive();
        a.findViewById(R.id.btn_cat_filter).performClick();
        // getLatestDialog returns the category filter that the button just opened.
        AlertDialog filter = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // News, Sports, Adult 18+, all ticked once laid out: untick News.
        ListView rows = filter.getListView();
        // The exact 600×600 measure and layout give the ListView rows, so clickOnItem(0) has a row
        // to click.
        rows.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 600, 600);
        // Row 0 is News; clicking it unticks News, and the positive button applies the change.
        shadowOf(filter).clickOnItem(0);
        filter.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // With News hidden, Sports becomes the first panel category, and its channels open.
        await(() -> names(a).equals(Arrays.asList("Sport Arena", "Goal TV")));
        List<String> categories = new ArrayList<>();
        for (Object o : a.categories) {
            categories.add(((CategoryItem) o).name);
        }
        // Only News disappears; the three virtual categories stay in front.
        assertEquals(Arrays.asList("Favourites", "Recently watched", "Recently added", "Sports", "Adult 18+"), categories);
        assertEquals(Arrays.asList("Sport Arena", "Goal TV"), names(a));
    }

    private static List<String> categoryNames(List categories) {
        List<String> names = new ArrayList<>();
        for (Object o : categories) {
            names.add(((CategoryItem) o).name);
        }
        return names;
    }

    @Test
    public void reverseCategoryOrderFromTheGeneralSettingsTurnsTheCategoryListsAround() throws Exception {
        // Ticks reverse order and saves it before any of the three screens below is built.
        SettingGeneralActivity settings = Robolectric.buildActivity(SettingGeneralActivity.class).setup().get();
        settings.findViewById(R.id.cbox_cat_reverse).performClick();
        settings.findViewById(R.id.ll_btn_save).performClick();

        CategoriesActivity guide = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        await(() -> !guide.categoryList.isEmpty());
        // The panel order News, Sports, Adult 18+ is reversed.
        assertEquals(Arrays.asList("Adult 18+", "Sports", "News"), categoryNames(guide.categoryList));
        LiveTvActivity live = openLive();
        // The reversal applies only to the panel categories; the three virtual ones stay first.
        assertEquals(Arrays.asList("Favourites", "Recently watched", "Recently added", "Adult 18+", "Sports", "News"), categoryNames(live.categories));
        FilterActivity picker = Robolectric.buildActivity(FilterActivity.class).setup().get();
        await(() -> !picker.categories.isEmpty());
        // FilterActivity must list exactly what LiveTvActivity lists, including the virtual
        // categories.
        assertEquals(categoryNames(live.categories), categoryNames(picker.categories));
    }

    @Test
    public void theHomesLiveFragmentListsTheFirstCategorysChannels() throws Exception {
        // Gives the fragment a stored date_tv value before it loads.
        RuntimeEnvironment.getApplication().getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE)
                .edit().putString("date_tv", "1700000000000").commit();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveFragment fragment = new LiveFragment();
        // commitNow attaches the fragment synchronously, so loadData runs on an attached fragment.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.loadData();
        // 2 is the number of channels in News, the first panel category.
        await(() -> fragment.channels.size() == 2);
        assertEquals("News", ((CategoryItem) fragment.categories.get(3)).name);
        assertEquals("News One", ((LiveStreamItem) fragment.channels.get(0)).name);
        assertEquals("World News 24", ((LiveStreamItem) fragment.channels.get(1)).name);
    }

    @Test
    public void anAdultCategoryOpensOnlyWithTheParentalPassword() throws Exception {
        LiveTvActivity a = openLive();
        // Index 5 is Adult 18+. Selecting it opens the password dialog instead of loading
        // channels.
        a.categoryAdapter.listener.onCategorySelected(5);
        assertTrue(DialogHolder.dialog.isShowing());
        EditText password = DialogHolder.dialog.findViewById(R.id.et_password_adult);

        // A wrong password keeps the dialog open and leaves the News channels in place.
        password.setText("0000");
        DialogHolder.dialog.findViewById(R.id.tv_unlock_adult).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DialogHolder.dialog.isShowing());
        assertEquals(Arrays.asList("News One", "World News 24"), names(a));

        password.setText("1234");
        DialogHolder.dialog.findViewById(R.id.tv_unlock_adult).performClick();
        // With the right password the dialog lets the adult channels load, and they replace News
        // in the list.
        await(() -> names(a).equals(Arrays.asList("Night Lounge XXX", "Late Show XXX")));
        assertEquals(Arrays.asList("Night Lounge XXX", "Late Show XXX"), names(a));
    }
}
