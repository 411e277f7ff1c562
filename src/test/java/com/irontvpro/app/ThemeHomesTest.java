package com.irontvpro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Arrays;
import java.util.Collection;
import java.util.function.BooleanSupplier;

import keystore.KeyStoreStandIn;
import lantevik.streambox.activity.SignInActivity;
import standin.StandInServer;
import unnamed.ThemeUtils;

/**
 * Each is_theme id opens its home for an Xtream account signed in against the stand-in panel; the
 * home shows the account's expiry, downloads the live list and shows its count, and its movies
 * card opens the movie screen (VibeUI, theme 3: its notifications tab).
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ThemeHomesTest {
    @ParameterizedRobolectricTestRunner.Parameters(name = "is_theme {0}")
    public static Collection<Object[]> homes() {
        return Arrays.asList(new Object[][]{
                {0, "VUIActivity"}, {1, "OneUIActivity"}, {2, "VUIActivity"}, {3, "VibeUIActivity"},
                {4, "GlossyActivity"}, {5, "BlackPantherActivity"}, {6, "ChristmasActivity"},
                {7, "HalloweenActivity"}, {8, "RamadanActivity"}, {9, "MovieUiActivity"}, {10, "SportsActivity"}});
    }

    private final int theme;
    private final String home;

    public ThemeHomesTest(int theme, String home) {
        this.theme = theme;
        this.home = home;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void themeOpensItsHomeWithThePanelData() throws Exception {
        // The homes count frames with a callback that posts itself again; frames run only when the
        // test moves the clock, so idling the looper ends.
        ShadowChoreographer.setPaused(true);
        KeyStoreStandIn.install();
        String base = StandInServer.start();
        // The home's device presence report goes to the stand-in's admin panel.
        System.setProperty("api.url", base + "/api");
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
        await(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        shadowOf(signIn).getNextStartedActivity();

        signIn.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE).edit().putInt("is_theme", theme).commit();
        ThemeUtils.openHome(signIn);
        Intent intent = shadowOf(signIn).getNextStartedActivity();
        assertEquals("lantevik.streambox.activity.ui." + home, intent.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        if (theme == 3) {
            screen.findViewById(R.id.tv_tab_notifications).performClick();
            assertEquals("lantevik.streambox.activity.NotificationsActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            return;
        }
        String expiry = ((TextView) screen.findViewById(R.id.tv_exp_date)).getText().toString();
        assertTrue(expiry, expiry.matches(screen.getString(R.string.expiration) + " \\w+ \\d{2}, \\d{4}"));
        TextView liveCount = screen.findViewById(R.id.tv_total_live);
        screen.findViewById(R.id.ll_tv_auto_renew).performClick();
        await(() -> "7".contentEquals(liveCount.getText()));
        assertEquals("7", liveCount.getText().toString());

        screen.findViewById(R.id.select_movie).performClick();
        Intent movies = shadowOf(screen).getNextStartedActivity();
        assertNotNull(movies);
        assertEquals("lantevik.streambox.activity.MovieActivity", movies.getComponent().getClassName());
    }
}
