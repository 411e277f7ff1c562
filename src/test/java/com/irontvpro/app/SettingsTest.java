/*
 * Tests SettingActivity's menu and each settings screen. A test writes values into the app's
 * preference file, builds a screen, checks that the stored values are shown, clicks, and then
 * reads the file or the app's helpers to see what was stored. The helpers at the end lay out a
 * screen's RecyclerView tall enough that the entries become children, find an entry by its
 * displayed title and click it, so tests name entries by string resource rather than by position.
 * AdConfig.needsRecreate is a static flag that screens raise after a change; setUp clears it so
 * that no test sees a value left by another.
 */
package com.irontvpro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.nemosofts.theme.ThemeEngine;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import keystore.KeyStoreStandIn;
import lantevik.streambox.activity.AboutUsActivity;
import lantevik.streambox.activity.SettingActivity;
import lantevik.streambox.activity.SettingAutomationActivity;
import lantevik.streambox.activity.SettingClearDataActivity;
import lantevik.streambox.activity.SettingDownloadActivity;
import lantevik.streambox.activity.SettingFormatActivity;
import lantevik.streambox.activity.SettingGeneralActivity;
import lantevik.streambox.activity.SettingMultiScreenActivity;
import lantevik.streambox.activity.SettingPlayerActivity;
import lantevik.streambox.activity.SettingTimeFormatActivity;
import lantevik.streambox.activity.SettingUIActivity;
import lantevik.streambox.activity.WebActivity;
import standin.StandInServer;
import unnamed.AdConfig;
import unnamed.LiveStreamItem;
import unnamed.PrefManager;

/**
 * The settings menu and its screens: each opens from the menu, shows the stored values and stores
 * a changed one where the app reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The same preference file the app reads, held so that tests can seed values and check them.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);
        // Each test starts from the stream login; playlistLoginHidesStreamEntries overrides it to
        // check the reduced menu.
        prefs.edit().putString("login_type", "stream").commit();
        AdConfig.needsRecreate = false;
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        SettingActivity menu = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Each pair holds a string resource name, resolved through getIdentifier to the title the
        // entry shows, and the simple name of the activity it must start in
        // lantevik.streambox.activity.
        String[][] cases = {
                {"ui", "SettingUIActivity"}, {"player_setting", "SettingPlayerActivity"},
                {"stream_format", "SettingFormatActivity"}, {"multiple_screen", "SettingMultiScreenActivity"},
                {"automation", "SettingAutomationActivity"}, {"time_format", "SettingTimeFormatActivity"},
                {"download_setting", "SettingDownloadActivity"}, {"clear_data", "SettingClearDataActivity"},
                {"general_setting", "SettingGeneralActivity"}, {"about", "AboutUsActivity"},
                {"vpn", "OpenVPNActivity"}, {"speed_test", "NetworkSpeedActivity"}, {"profile", "ProfileActivity"},
                {"notifications", "NotificationsActivity"}};
        for (String[] c : cases) {
            // The menu is matched on text, so a title missing from the list makes clickEntry
            // throw.
            clickEntry(menu, menu.getString(menu.getResources().getIdentifier(c[0], "string", menu.getPackageName())));
            Intent next = shadowOf(menu).getNextStartedActivity();
            // c[0] as the assertion message names the failing entry.
            assertEquals(c[0], "lantevik.streambox.activity." + c[1], next.getComponent().getClassName());
        }
        // These two entries start system settings by action rather than by class; the notification
        // entry also passes the app package so that this app's page is shown.
        clickEntry(menu, menu.getString(R.string.wifi_setting));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(menu).getNextStartedActivity().getAction());
        clickEntry(menu, menu.getString(R.string.post_notification));
        Intent permission = shadowOf(menu).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, permission.getAction());
        assertEquals(menu.getPackageName(), permission.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void privacyEntryOpensTheConfiguredPageInWebActivity() throws Exception {
        StandInSession.loadConfiguration();
        // The expected URL is built from StandInServer's base, the host the loaded configuration
        // points the privacy page at.
        String privacy = StandInServer.start() + "/pages/privacy.html";
        SettingActivity menu = Robolectric.buildActivity(SettingActivity.class).setup().get();
        clickEntry(menu, menu.getString(R.string.privacy_policy));
        Intent web = shadowOf(menu).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(privacy, web.getStringExtra("web_url"));

        // The menu's intent is replayed into a WebActivity to check that it titles the page and
        // loads exactly that URL.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals(menu.getString(R.string.privacy_policy), ((TextView) page.findViewById(R.id.tv_page_title)).getText().toString());
        assertEquals(privacy, shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void playlistLoginHidesStreamEntries() {
        // A playlist login with is_oven false leaves out the stream format, automation and VPN
        // entries but keeps multi-screen and feedback.
        prefs.edit().putString("login_type", "playlist").putBoolean("is_oven", false).commit();
        List<String> titles = titles(Robolectric.buildActivity(SettingActivity.class).setup().get());
        Context c = RuntimeEnvironment.getApplication();
        assertFalse(titles.contains(c.getString(R.string.stream_format)));
        assertFalse(titles.contains(c.getString(R.string.automation)));
        assertFalse(titles.contains(c.getString(R.string.vpn)));
        assertTrue(titles.contains(c.getString(R.string.multiple_screen)));
        assertTrue(titles.contains(c.getString(R.string.feedback)));
    }

    @Test
    public void menuRecreatesOnceAfterAChangedSetting() {
        SettingActivity menu = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AdConfig.needsRecreate = true;
        // With needsRecreate set, onResume clears it and sets recreateDone, so a later resume
        // finds the flag false and does not recreate again.
        menu.onResume();
        assertFalse(AdConfig.needsRecreate);
        assertTrue(AdConfig.recreateDone);
    }

    @Test
    public void uiScreenShowsAndSavesToggles() {
        // Cast off and blur radius 40 are seeded to check that both are read when the screen is
        // created.
        prefs.edit().putBoolean("ui_cast", false).putInt("blur_radius", 40).commit();
        SettingUIActivity ui = Robolectric.buildActivity(SettingUIActivity.class).setup().get();
        CheckBox cast = ui.findViewById(R.id.cbox_cast);
        assertFalse(cast.isChecked());
        assertEquals("40", ui.tvBlurRadius.getText().toString());
        cast.performClick();
        // One tap on the blur row raises the radius from 40 to 50, as the check after save shows.
        ui.findViewById(R.id.ll_blur_radius).performClick();
        // Nothing is stored before save; save writes the values, raises needsRecreate and finishes
        // the screen.
        ui.findViewById(R.id.ll_btn_save).performClick();
        assertTrue(prefs.getBoolean("ui_cast", false));
        assertEquals(50, prefs.getInt("blur_radius", 0));
        assertTrue(AdConfig.needsRecreate);
        assertTrue(ui.isFinishing());
    }

    @Test
    public void uiThemePagePickerStoresThePage() throws Exception {
        // The configuration's is_theme (1) is a theme with pages.
        StandInSession.loadConfiguration();
        SettingUIActivity ui = Robolectric.buildActivity(SettingUIActivity.class).setup().get();
        assertEquals(View.VISIBLE, ui.findViewById(R.id.ll_theme).getVisibility());
        // Tapping the dark blue option stores theme page 3 through ThemeEngine and raises
        // needsRecreate.
        ui.tvDarkBlue.performClick();
        assertEquals(3, new ThemeEngine(ui).getThemePage());
        assertTrue(AdConfig.needsRecreate);
    }

    @Test
    public void playerScreenStoresDecoder() {
        // A stored false shows as rd_2 checked; choosing rd_1 and saving stores true.
        prefs.edit().putBoolean("hardware_decoding", false).commit();
        SettingPlayerActivity a = Robolectric.buildActivity(SettingPlayerActivity.class).setup().get();
        assertEquals(R.id.rd_2, ((RadioGroup) a.findViewById(R.id.rg)).getCheckedRadioButtonId());
        a.findViewById(R.id.rd_1).performClick();
        a.findViewById(R.id.ll_btn_save).performClick();
        assertTrue(prefs.getBoolean("hardware_decoding", false));
        assertTrue(a.isFinishing());
    }

    @Test
    public void formatScreenStoresLiveFormat() {
        // A stored 2 checks rd_3, and choosing rd_2 stores 1.
        prefs.edit().putInt("live_format", 2).commit();
        SettingFormatActivity a = Robolectric.buildActivity(SettingFormatActivity.class).setup().get();
        assertEquals(R.id.rd_3, ((RadioGroup) a.findViewById(R.id.rg)).getCheckedRadioButtonId());
        a.findViewById(R.id.rd_2).performClick();
        a.findViewById(R.id.ll_btn_save).performClick();
        // live_format 1 is what the live player turns into ".ts" stream URLs.
        assertEquals(1, prefs.getInt("live_format", 0));
    }

    @Test
    public void timeFormatScreenStoresClock() {
        // A stored false checks rd_1; choosing rd_2 and saving makes PrefManager report a 24-hour
        // clock and raises needsRecreate.
        prefs.edit().putBoolean("is_time_format_24", false).commit();
        SettingTimeFormatActivity a = Robolectric.buildActivity(SettingTimeFormatActivity.class).setup().get();
        assertEquals(R.id.rd_1, ((RadioGroup) a.findViewById(R.id.rg)).getCheckedRadioButtonId());
        a.findViewById(R.id.rd_2).performClick();
        a.findViewById(R.id.ll_btn_save).performClick();
        assertTrue(new unnamed.PrefManager(a, 20).is24Hour());
        assertTrue(AdConfig.needsRecreate);
    }

    @Test
    public void multiScreenStoresLayoutAndOption() {
        // screen_data is seeded with 5 so that the change to 1 is visible.
        prefs.edit().putBoolean("is_screen", false).putInt("screen_data", 5).commit();
        SettingMultiScreenActivity a = Robolectric.buildActivity(SettingMultiScreenActivity.class).setup().get();
        CheckBox screen = a.findViewById(R.id.cbox_screen);
        assertFalse(screen.isChecked());
        // The layout picker is the dialog held in DialogHolder.dialog. Tapping the first layout
        // stores screen_data 1 at once, before save, while the checkbox is stored only on save.
        a.findViewById(R.id.btn_select).performClick();
        unnamed.DialogHolder.dialog.findViewById(R.id.iv_screen_one).performClick();
        assertEquals(1, prefs.getInt("screen_data", 0));
        screen.performClick();
        a.findViewById(R.id.ll_btn_save).performClick();
        assertTrue(prefs.getBoolean("is_screen", false));
    }

    @Test
    public void downloadScreenStoresNetworks() {
        // With nothing seeded, Wi-Fi starts allowed and mobile not.
        SettingDownloadActivity a = Robolectric.buildActivity(SettingDownloadActivity.class).setup().get();
        assertTrue(a.switchWifi.isChecked());
        assertFalse(a.switchMobile.isChecked());
        // Wi-Fi off with mobile still off produces the blocked summary.
        a.switchWifi.performClick();
        // The summary follows each toggle before anything is saved.
        assertEquals(a.getString(R.string.download_network_summary_blocked), a.summaryText.getText().toString());
        a.switchMobile.performClick();
        // After mobile is turned on and saved, wifi false and mobile true are stored, and the
        // summary reads mobile only.
        a.findViewById(R.id.ll_btn_save).performClick();
        assertFalse(prefs.getBoolean("download_wifi_allowed", true));
        assertTrue(prefs.getBoolean("download_mobile_allowed", false));
        assertEquals(a.getString(R.string.download_network_summary_mobile_only), a.summaryText.getText().toString());
    }

    @Test
    public void automationScreenStoresUpdates() {
        prefs.edit().putBoolean("auto_update_movies", false).commit();
        SettingAutomationActivity a = Robolectric.buildActivity(SettingAutomationActivity.class).setup().get();
        assertFalse(((CheckBox) a.findViewById(R.id.cbox_auto_update_movies)).isChecked());
        // The row steps the interval: one tap moves "5 Hours" to "12 Hours", which is stored as
        // add_data 12.
        assertEquals("5 Hours", a.autoUpdateText.getText().toString());
        a.findViewById(R.id.ll_auto_update).performClick();
        assertEquals("12 Hours", a.autoUpdateText.getText().toString());
        // Unseeded, live updates start checked; one click clears the box and save stores false.
        a.findViewById(R.id.cbox_auto_update_live).performClick();
        a.findViewById(R.id.ll_btn_save).performClick();
        assertEquals(12, prefs.getInt("add_data", 0));
        assertFalse(prefs.getBoolean("auto_update_live", true));
    }

    @Test
    public void aboutShowsStoredConfigurationOrNA() {
        // An empty email shows as "N/A", while a non-empty author is shown unchanged.
        prefs.edit().putString("app_author", "Stand-in Media").putString("app_email", "").commit();
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("Stand-in Media", a.tV_company.getText().toString());
        assertEquals("N/A", a.tV_email.getText().toString());
    }

    @Test
    public void parentalPasswordIsSetAndChangedWithChecks() {
        SettingActivity menu = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With no adult_password stored, the dialog hides the old-password field, so a first
        // password needs only the new value and its confirmation.
        Dialog d = openParental(menu);
        assertEquals(View.GONE, d.findViewById(R.id.et_old_password).getVisibility());
        // Empty input is refused first, then a mismatch; neither stores anything.
        submit(d, "", "", "");
        assertEquals(menu.getString(R.string.err_empty_password), ShadowToast.getTextOfLatestToast());
        submit(d, "", "1234", "4321");
        assertEquals(menu.getString(R.string.err_password_mismatch), ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs.getString("adult_password", ""));
        submit(d, "", "1234", "1234");
        assertEquals("1234", prefs.getString("adult_password", ""));

        // Once a password exists, the old-password field is shown. A wrong old value keeps 1234;
        // the right one stores 5678 and closes the dialog.
        d = openParental(menu);
        assertEquals(View.VISIBLE, d.findViewById(R.id.et_old_password).getVisibility());
        submit(d, "0000", "5678", "5678");
        assertEquals(menu.getString(R.string.err_old_password), ShadowToast.getTextOfLatestToast());
        assertEquals("1234", prefs.getString("adult_password", ""));
        submit(d, "1234", "5678", "5678");
        assertEquals("5678", prefs.getString("adult_password", ""));
        assertFalse(d.isShowing());
    }

    @Test
    public void feedbackReachesTheAdminPanel() {
        // StandInSession.signIn stores the session whose user name and password, both "demo", the
        // report must carry.
        StandInSession.signIn();
        SettingActivity menu = Robolectric.buildActivity(SettingActivity.class).setup().get();
        clickEntry(menu, menu.getString(R.string.feedback));
        Dialog d = ShadowDialog.getLatestDialog();
        // Sending with an empty title and message is refused with a toast.
        d.findViewById(R.id.tv_send_report).performClick();
        assertEquals(menu.getString(R.string.err_report_empty), ShadowToast.getTextOfLatestToast());

        // StandInServer.received collects request bodies; the size taken now indexes this report
        // even if earlier requests were recorded.
        int before = StandInServer.received.size();
        ((EditText) d.findViewById(R.id.et_report_title)).setText("Channel down");
        ((EditText) d.findViewById(R.id.et_report_msg)).setText("News HD has no picture");
        d.findViewById(R.id.tv_send_report).performClick();
        // The report is sent off the main thread and the dialog closes when the answer arrives, so
        // each of up to 200 rounds advances the looper clock 50 ms and also sleeps 50 ms of real
        // time, about 10 seconds in all.
        for (int i = 0; i < 200 && d.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertFalse(d.isShowing());
        JsonObject report = StandInServer.received.get(before);
        assertEquals("Channel down", report.get("report_title").getAsString());
        assertEquals("demo", report.get("user_name").getAsString());
        assertEquals("demo", report.get("user_pass").getAsString());
    }

    @Test
    public void generalScreenStoresValues() {
        // Seeded limit 30 and agent "Box/1" must be shown; one tap on the row raises the limit to
        // 40, and the agent is read back through PrefManager.
        prefs.edit().putInt("movie_limit", 30).putString("user_agent", "Box/1").commit();
        SettingGeneralActivity a = Robolectric.buildActivity(SettingGeneralActivity.class).setup().get();
        assertEquals("30", a.recentMovieText.getText().toString());
        assertEquals("Box/1", ((EditText) a.findViewById(R.id.et_agent)).getText().toString());
        a.findViewById(R.id.ll_recently_movie).performClick();
        ((EditText) a.findViewById(R.id.et_agent)).setText("Box/2");
        a.findViewById(R.id.cbox_cat_reverse).performClick();
        a.findViewById(R.id.ll_btn_save).performClick();
        assertEquals(40, prefs.getInt("movie_limit", 0));
        assertEquals("Box/2", new PrefManager(a, 20).getUserAgent());
        assertTrue(a.categorySettings.isCategoryReverse());
    }

    @Test
    public void clearDataEntriesEmptyTheirLists() throws Exception {
        // Installed before the screen is created and opens its database.
        KeyStoreStandIn.install();
        SettingClearDataActivity a = Robolectric.buildActivity(SettingClearDataActivity.class).setup().get();
        // One recent live row is saved so that clearing has something to remove.
        a.database.saveRecentLive("recent_live", new LiveStreamItem("News", "7", "http://127.0.0.1/n.png", "1"), 10);
        assertEquals(1, DatabaseUtils.queryNumEntries(a.database.database, "recent_live"));
        // Rows on the clear screen show their title in tv_clear, so clickEntry is given that id.
        clickEntry(a, a.getString(R.string.clear_channels), R.id.tv_clear);
        // The clearing finishes within 600 ms of looper time; the table is then empty and the
        // toast names the cleared list.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertEquals(0, DatabaseUtils.queryNumEntries(a.database.database, "recent_live"));
        assertEquals(a.getString(R.string.data_cleared, a.getString(R.string.clear_channels)), ShadowToast.getTextOfLatestToast());
        // A second clear of the empty table toasts already_cleared instead.
        clickEntry(a, a.getString(R.string.clear_channels), R.id.tv_clear);
        assertEquals(a.getString(R.string.already_cleared), ShadowToast.getTextOfLatestToast());

        // An empty file is put in the cache dir, and cacheSize is set to "1 KB" so that the first
        // entry, the cache, counts as non-empty and the loop can wait for "0 MB".
        File cached = new File(a.getCacheDir(), "poster.jpg");
        new FileOutputStream(cached).close();
        a.cacheSize = "1 KB";
        clickEntry(a, a.items.get(0).title, R.id.tv_clear);
        // Up to 100 rounds of 20 ms, ending once cacheSize reads "0 MB"; the file must then be
        // gone.
        for (int i = 0; i < 100 && !a.cacheSize.equals("0 MB"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(cached.exists());
    }

    /**
     * Opens the parental control entry and returns the dialog it shows, the latest one Robolectric
     * recorded.
     */
    private static Dialog openParental(SettingActivity menu) {
        clickEntry(menu, menu.getString(R.string.parental_control));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Sets all three fields, including the old password even when its field is hidden, then taps
     * save.
     */
    private static void submit(Dialog d, String old, String pass, String confirm) {
        ((EditText) d.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) d.findViewById(R.id.et_new_password)).setText(pass);
        ((EditText) d.findViewById(R.id.et_confirm_password)).setText(confirm);
        d.findViewById(R.id.tv_save_password).performClick();
    }

    /**
     * Collects the titles of the laid-out children only, so it relies on laidOut's tall size to
     * bring every entry on screen.
     */
    private static List<String> titles(SettingActivity menu) {
        RecyclerView rv = laidOut(menu);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            titles.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_setting)).getText().toString());
        }
        return titles;
    }

    /**
     * Menu rows show their title in tv_setting.
     */
    private static void clickEntry(SettingActivity menu, String title) {
        clickEntry(menu, title, R.id.tv_setting);
    }

    /** Clicks the list entry with this title, as a tap on it does. */
    private static void clickEntry(Activity menu, String title, int titleId) {
        // Scans attached children only, and the first row whose title matches exactly is clicked;
        // if none matches, an AssertionError names the title.
        RecyclerView rv = laidOut(menu);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(titleId)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    /**
     * Measures and lays out the screen's rv at exactly 1920x4000, because Robolectric lays nothing
     * out itself; the height lets a long list bind its rows as children.
     */
    private static RecyclerView laidOut(Activity menu) {
        RecyclerView rv = menu.findViewById(R.id.rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1920, 4000);
        return rv;
    }
}
