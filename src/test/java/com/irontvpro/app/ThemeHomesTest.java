package com.irontvpro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;

import keystore.KeyStoreStandIn;
import lantevik.streambox.activity.SignInActivity;
import lantevik.streambox.activity.ui.VibeUIActivity;
import standin.StandInServer;
import unnamed.DataLoader;
import unnamed.DialogHolder;
import unnamed.FrameStats;
import unnamed.ThemeUtils;

/**
 * With an Xtream account signed in against the stand-in panel, each is_theme id opens its home;
 * each home shows the account's expiry, downloads the live list and shows its count, and its
 * movies card opens the movie screen (VUIActivity: each of its other entries too; VibeUI, theme 3: its notifications tab). One sign-in serves
 * all homes. VibeUI's movie and series tabs show the stored lists in sections.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeHomesTest {
    /**
     * Indexed by is_theme: entry i is the home openHome must start for theme i. Themes 0 and 2
     * both give VUIActivity, so the loop builds that home only once.
     */
    private static final String[] HOMES = {"VUIActivity", "OneUIActivity", "VUIActivity", "VibeUIActivity",
            "GlossyActivity", "BlackPantherActivity", "ChristmasActivity", "HalloweenActivity", "RamadanActivity",
            "MovieUiActivity", "SportsActivity"};

    /** VUIActivity's other entries (shared by the homes that extend it) and the screens they open. */
    private static final Object[] ENTRIES = {R.id.select_live, "LiveTvActivity", R.id.select_serials, "SeriesActivity",
            R.id.select_epg, "CategoriesActivity", R.id.select_catch_up, "CatchUpActivity",
            R.id.select_multiple_screen, "MultipleScreenActivity", R.id.iv_radio, "RadioActivity",
            R.id.iv_file_download, "DownloadActivity", R.id.iv_settings, "SettingActivity",
            R.id.iv_profile, "ProfileActivity", R.id.iv_profile_re, "UsersListActivity",
            R.id.iv_notifications, "NotificationsActivity"};


    @Test
    public void eachThemeOpensItsHomeWithThePanelData() throws Exception {
        // The homes count frames with a callback that posts itself again; frames run only when the
        // test moves the clock, so idling the looper ends.
        ShadowChoreographer.setPaused(true);
        KeyStoreStandIn.install();
        String base = StandInServer.start();
        // The home's device presence report goes to the stand-in's admin panel; it starts once a
        // process, so an earlier test's start (its looper gone) is forgotten, as in a new process.
        System.setProperty("api.url", base + "/api");
        // reporter is a private static field, so only reflection can clear it; set(null, null)
        // writes the static value.
        java.lang.reflect.Field reporter = unnamed.DeviceCodeHelper.class.getDeclaredField("reporter");
        reporter.setAccessible(true);
        reporter.set(null, null);
        // Nor has a settings screen asked the homes to rebuild.
        unnamed.AdConfig.needsRecreate = false;
        // A fixed ANDROID_ID, so anything that reads it gets the same value on every run.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "home-box");
        // The active network reports internet, for code that checks connectivity before it loads.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);

        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class).putExtra("from", "xtream")).setup().get();
        ((EditText) signIn.findViewById(R.id.et_any_name)).setText("Home");
        ((EditText) signIn.findViewById(R.id.et_user_name)).setText("demo");
        ((EditText) signIn.findViewById(R.id.et_login_password)).setText("demo");
        ((EditText) signIn.findViewById(R.id.et_url)).setText(base);
        signIn.findViewById(R.id.ll_btn_add).performClick();
        // peekNextStartedActivity leaves the intent queued; the wait also moves the clock so the
        // sign-in's background work can finish.
        StandInSession.awaitWithClock(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the sign-in's intent, so the one read in the loop is
        // openHome's.
        assertNotNull("signed in", shadowOf(signIn).getNextStartedActivity());

        for (int theme = 0; theme < HOMES.length; theme++) {
            // commit writes at once, so openHome reads the new theme rather than the previous one.
            signIn.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE).edit().putInt("is_theme", theme).commit();
            ThemeUtils.openHome(signIn);
            Intent intent = shadowOf(signIn).getNextStartedActivity();
            assertEquals("lantevik.streambox.activity.ui." + HOMES[theme], intent.getComponent().getClassName());
            if (theme == 2) {
                continue; // the same home as theme 0
            }
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // For VibeUI only the notifications tab is checked here; its movie and series tabs
            // have their own test.
            if (theme == 3) {
                screen.findViewById(R.id.tv_tab_notifications).performClick();
                assertEquals("lantevik.streambox.activity.NotificationsActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
                continue;
            }
            String expiry = ((TextView) screen.findViewById(R.id.tv_exp_date)).getText().toString();
            // The expiration string, a month word, a two-digit day and a four-digit year.
            assertTrue(HOMES[theme] + ": " + expiry, expiry.matches(screen.getString(R.string.expiration) + " \\w+ \\d{2}, \\d{4}"));
            TextView liveCount = screen.findViewById(R.id.tv_total_live);
            // Cleared so the wait sees the count just downloaded, not one shown from stored data.
            liveCount.setText("");
            screen.findViewById(R.id.ll_tv_auto_renew).performClick();
            // The live list that StandInServer serves holds 7 streams.
            StandInSession.awaitWithClock(() -> "7".contentEquals(liveCount.getText()));
            assertEquals(HOMES[theme], "7", liveCount.getText().toString());

            screen.findViewById(R.id.select_movie).performClick();
            // Read right after the click: getNextStartedActivity gives null if the card started
            // nothing.
            Intent movies = shadowOf(screen).getNextStartedActivity();
            assertNotNull(HOMES[theme], movies);
            assertEquals("lantevik.streambox.activity.MovieActivity", movies.getComponent().getClassName());
            if (theme == 9) {
                // A long press on the movies card reloads the movie list: its date goes, the live list's stays.
                SharedPreferences prefs = screen.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);
                // A date is stored so that its removal by the reload can be seen.
                prefs.edit().putString("date_movies", "1700000000000").commit();
                screen.findViewById(R.id.select_movie).performLongClick();
                // DialogHolder.dialog holds the confirmation the long press shows.
                DialogHolder.dialog.findViewById(R.id.tv_dialog_yes).performClick();
                assertFalse(prefs.contains("date_movies"));
                // date_tv was stored by the live download earlier in this pass.
                assertTrue(prefs.contains("date_tv"));
            }
            if (theme == 0) {
                // The logo's long press shows the diagnostics, whose second button resets the frame
                // counts (its message runs once the screen's next frame lets the looper on).
                FrameStats.droppedFrames = 3;
                screen.findViewById(R.id.iv_app_logo).performLongClick();
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                assertEquals(0, FrameStats.droppedFrames);
                // ENTRIES holds pairs, a view id and then the class it starts, hence the step of
                // 2.
                for (int i = 0; i < ENTRIES.length; i += 2) {
                    screen.findViewById((Integer) ENTRIES[i]).performClick();
                    Intent next = shadowOf(screen).getNextStartedActivity();
                    assertNotNull((String) ENTRIES[i + 1], next);
                    assertEquals("lantevik.streambox.activity." + ENTRIES[i + 1], next.getComponent().getClassName());
                }
            }
            screen.finish();
        }
        // The presence report is sent in the background, so the test waits until a received
        // request mentions device_presence.
        StandInSession.awaitWithClock(() -> StandInServer.received.stream().anyMatch(r -> r.toString().contains("device_presence")));
        assertTrue(StandInServer.received.stream().anyMatch(r -> r.toString().contains("device_presence")));
    }

    @Test
    public void vibeHomeTabsShowTheStoredListsInSectionsAndACardOpensItsDetails() throws Exception {
        ShadowChoreographer.setPaused(true);
        String base = StandInSession.signIn();
        DataLoader lists = new DataLoader(RuntimeEnvironment.getApplication(), 0);
        // Without posters the cards keep their placeholder (no image is fetched).
        String poster = base + "/images/poster.png";
        lists.saveString("json_movie_cat", StandInSession.panel(base, "get_vod_categories"));
        lists.saveString("json_movie", StandInSession.panel(base, "get_vod_streams").replace(poster, ""));
        lists.saveString("json_series_cat", StandInSession.panel(base, "get_series_categories"));
        lists.saveString("json_series", StandInSession.panel(base, "get_series").replace(poster, ""));
        RuntimeEnvironment.getApplication().getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE).edit()
                .putString("date_movies", "1700000000000").putString("date_series", "1700000000000").commit();
        VibeUIActivity home = Robolectric.buildActivity(VibeUIActivity.class).setup().get();

        for (int tab : new int[]{R.id.tv_tab_movies, R.id.tv_tab_series}) {
            home.findViewById(tab).performClick();
            // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", which
            // finds the fragment of the open tab.
            String page = "android:switcher:" + R.id.vp_vibe + ":" + home.viewPager.getCurrentItem();
            // A one-element array lets the lambda pass back the list it found.
            RecyclerView[] list = new RecyclerView[1];
            // Both the page fragment and its list's adapter appear only after the clock moves, so
            // the wait checks both.
            StandInSession.awaitWithClock(() -> home.getSupportFragmentManager().findFragmentByTag(page) != null
                    && (list[0] = home.getSupportFragmentManager().findFragmentByTag(page).getView().findViewById(R.id.rv)).getAdapter() != null);
            RecyclerView sections = list[0];
            // A RecyclerView has child views only after it is laid out; getChildAt below needs
            // them.
            StandInSession.layout(sections, 2000);
            // The slider (its title hidden), then one section per category.
            assertEquals(View.GONE, sections.getChildAt(0).findViewById(R.id.tv_section_title).getVisibility());
            View firstCategory = sections.getChildAt(1);
            // The first category each list serves.
            assertEquals(tab == R.id.tv_tab_movies ? "Action" : "Drama", ((TextView) firstCategory.findViewById(R.id.tv_section_title)).getText().toString());
            RecyclerView cards = firstCategory.findViewById(R.id.rv_section);
            StandInSession.layout(cards, 400);
            cards.getChildAt(0).findViewById(R.id.rl_banner_card).performClick();
            Intent details = shadowOf(home).getNextStartedActivity();
            // The first card's id as the panel serves it: movies pass it as stream_id, series as
            // series_id.
            assertEquals(tab == R.id.tv_tab_movies ? "2001" : "3001",
                    details.getStringExtra(tab == R.id.tv_tab_movies ? "stream_id" : "series_id"));
        }
    }
}
