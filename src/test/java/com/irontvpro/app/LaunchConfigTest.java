/*
 * Runs the launch path under Robolectric and checks what the loaded panel configuration changes.
 * LauncherActivity is built and continueLaunch is called. The launcher then starts DialogActivity,
 * which sends the user on to SelectPlayerActivity or, with a saved login_type and autologin, to a
 * home screen. Results are read from activity fields, the "APPLICATION_ID_sp_lantevik" preferences
 * and AdConfig's static fields. The polling helpers mix looper idling with real 100 ms sleeps,
 * capped at 200 rounds, because idling alone does not finish the work they wait for.
 */
package com.irontvpro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import keystore.KeyStoreStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lantevik.streambox.activity.DialogActivity;
import lantevik.streambox.activity.LauncherActivity;
import lantevik.streambox.activity.LocalStorageActivity;
import lantevik.streambox.activity.SelectPlayerActivity;
import standin.StandInServer;

/**
 * Behind the licence check (which the stand-in refuses, so these tests go on as its onConnected
 * would, by LauncherActivity.continueLaunch): the app configuration load from the admin panel,
 * DialogActivity's routing by login_type and SelectPlayerActivity's login tiles.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchConfigTest {

    @Before
    public void setUp() {
        // Runs before each test, so every LauncherActivity and DialogActivity built afterwards
        // finds KeyStoreStandIn in place.
        KeyStoreStandIn.install();
    }

    @After
    public void tearDown() {
        // Runs after every test, whether or not that test started StandInServer or overrode
        // api.url, so neither leaks into the next test.
        StandInServer.stop();
        System.clearProperty("api.url");
    }

    @Test
    public void configurationLoadsAndDialogActivityRoutesToSelectPlayer() throws Exception {
        StandInServer.start();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Called only after setup() has created the launcher, because the loaded configuration is
        // written through launcher.sharedPref, which the assertions below read.
        LauncherActivity.continueLaunch();
        Intent next = awaitNextActivity(launcher);

        assertEquals(DialogActivity.class.getName(), next.getComponent().getClassName());
        // The launch path hands DialogActivity an empty "from" extra; the autologin test builds
        // the same intent by hand.
        assertEquals("", next.getStringExtra("from"));
        SharedPreferences prefs = launcher.sharedPref.preferences;
        assertTrue(prefs.getBoolean("is_about", false));
        assertEquals("standin-tmdb-key", prefs.getString("tmdb_key", ""));
        // The panel's ad settings reach the ad rules (ads switched off by is_ads).
        assertEquals(3, unnamed.AdConfig.interstitialClicks);
        assertEquals("banner-unit", unnamed.AdConfig.bannerAdId);
        assertEquals(Boolean.FALSE, unnamed.AdConfig.isAdsEnabled);

        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, next).setup().get();
        // Advances the paused looper clock by 3 s so that delayed routing tasks in DialogActivity
        // come due. The autologin test reaches its home with plain idle().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent routed = shadowOf(dialog).getNextStartedActivity();
        assertEquals(SelectPlayerActivity.class.getName(), routed.getComponent().getClassName());

        // The configuration's select_* flags give the six login tiles (users and downloads always
        // show), and its is_local_storage the device videos' tile after them.
        SelectPlayerActivity select = Robolectric.buildActivity(SelectPlayerActivity.class, routed).setup().get();
        RecyclerView tiles = select.findViewById(R.id.rv_list);
        assertEquals(9, tiles.getAdapter().getItemCount());
        // Lays the list out with a size of 2000 so all nine rows get view holders. Without it,
        // findViewHolderForAdapterPosition(8) would return null.
        StandInSession.layout(tiles, 2000);
        // Counting from 0, position 8 is the ninth and last tile: 6 login tiles + users +
        // downloads = 8, and the local storage tile comes after them.
        tiles.findViewHolderForAdapterPosition(8).itemView.performClick();
        assertEquals(LocalStorageActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInLineWithAutologinGoesStraightToTheConfiguredHome() throws Exception {
        // Puts the panel configuration in place without running the launcher. The preferences
        // below then make DialogActivity see a signed-in user who is not on a first open and has
        // autologin on.
        StandInSession.loadConfiguration();
        RuntimeEnvironment.getApplication().getSharedPreferences("APPLICATION_ID_sp_lantevik", 0).edit()
                .putString("login_type", "one_ui").putBoolean("first_open", false).putBoolean("autologin", true).commit();
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class).putExtra("from", "");
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, notice).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(dialog).getNextStartedActivity();
        // The panel's is_theme 1.
        assertEquals("lantevik.streambox.activity.ui.OneUIActivity", home.getComponent().getClassName());
    }

    @Test
    public void unreachablePanelWithoutCachedConfigurationShowsServerError() throws Exception {
        // Points the API at a loopback port where the test expects no answer. StandInServer is not
        // started in this test, and tearDown clears the property.
        System.setProperty("api.url", "http://127.0.0.1:1/api");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        awaitDialog(launcher);
        LauncherActivity.continueLaunch();
        Dialog dialog = null;
        // Polls up to 200 times, 100 ms apart. Matching on the title text is needed because
        // errorDialog already holds the licence refusal that awaitDialog waited for.
        for (int i = 0; i < 200 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // errorDialog is not null here, because awaitDialog returned only once it was showing.
            TextView title = launcher.errorDialog.findViewById(R.id.tv_dialog_title);
            if (launcher.getString(R.string.err_server_error).equals(title.getText().toString())) {
                dialog = launcher.errorDialog;
            }
            Thread.sleep(100);
        }
        assertNotNull("no server error dialog", dialog);
        assertTrue(dialog.isShowing());
        assertEquals(launcher.getString(R.string.err_server_not_connected),
                ((TextView) dialog.findViewById(R.id.tv_dialog_msg)).getText().toString());
        // A failed load must leave the launcher where it is, with no next screen started.
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
    }

    /** Runs the main looper until the launcher starts the next screen (at most 20 s). */
    private static Intent awaitNextActivity(LauncherActivity launcher) throws InterruptedException {
        // 200 rounds of 100 ms give the 20 s limit.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric's getNextStartedActivity removes the intent it returns, so the caller
            // receives each started screen once.
            Intent next = shadowOf(launcher).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("the launcher started no screen");
    }

    /** Waits for the licence check's refusal dialog, so the later dialog is the load's own. */
    private static void awaitDialog(LauncherActivity launcher) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The null check covers the time before the launcher has created any dialog.
            if (launcher.errorDialog != null && launcher.errorDialog.isShowing()) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no licence dialog shown");
    }
}
