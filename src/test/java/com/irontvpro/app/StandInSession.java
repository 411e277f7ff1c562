package com.irontvpro.app;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import keystore.KeyStoreStandIn;
import lantevik.streambox.activity.LauncherActivity;
import standin.StandInServer;
import unnamed.NemoDatabaseHelper;

/** The screens' tests signed in to the stand-in panel (demo/demo) on a Wi-Fi connection, as the sign-in screen stores the session. */
final class StandInSession {
    /**
     * Holds static helpers only; no instances.
     */
    private StandInSession() {
    }

    /** Starts the stand-in panel, connects the device and stores the session; returns the panel's base URL. */
    static String signIn() {
        KeyStoreStandIn.install();
        // Picasso's provider, which the manifest declares, gives Picasso.get() its context.
        Robolectric.setupContentProvider(PicassoProvider.class);
        String base = StandInServer.start();
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Wi-Fi as well as internet, matching the connection this session describes.
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        NemoDatabaseHelper db = new NemoDatabaseHelper(app);
        // Credentials and server URL are stored encrypted with the app's cipher, as the sign-in
        // screen stores them; login_type stays plain. Committed synchronously so the next screen
        // reads them.
        app.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE).edit()
                .putString("login_type", "stream")
                .putString("username", db.cipher.encrypt("demo"))
                .putString("password", db.cipher.encrypt("demo"))
                .putString("server_url", db.cipher.encrypt(base))
                .commit();
        return base;
    }

    /**
     * Loads the app configuration from the stand-in admin panel as the launcher does behind its
     * licence check (LauncherActivity.continueLaunch), until the launcher opens the next screen
     * (taken off the list of started screens).
     */
    static void loadConfiguration() throws InterruptedException {
        KeyStoreStandIn.install();
        StandInServer.start();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Called directly, past the licence check the launcher itself would run first.
        LauncherActivity.continueLaunch();
        // Taking the started screen off the list means a later getNextStartedActivity on this
        // launcher will not return it.
        await(() -> shadowOf(launcher).getNextStartedActivity() != null);
    }

    /** The panel's answer to a player_api action for demo/demo. */
    static String panel(String base, String action) throws Exception {
        // Credentials go in the query string, as player_api expects.
        try (InputStream in = new URL(base + "/player_api.php?username=demo&password=demo&action=" + action).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the main looper until done holds (background loads finish on their own threads), for up to 5 s. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // 200 × 25 ms of sleep, about 5 s. Returns silently on timeout, so the caller's assertions
        // decide.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * As await, with the clock moving on too (for up to 10 s): for work that waits on delayed
     * messages (players, image loaders, frames).
     */
    static void awaitWithClock(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            // idleFor moves the looper clock 25 ms per step so that delayed messages fire, which
            // plain idle() would leave waiting. 400 × 25 ms = 10 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    /** Runs the player until it is ready or has played to its end, and asserts that it got there with no error. */
    static void assertPlays(Player player) throws InterruptedException {
        // Also stops on an error, so the assertion below reports it instead of waiting out the
        // timeout.
        awaitWithClock(() -> player.getPlayerError() != null || player.getPlaybackState() == Player.STATE_READY || player.getPlaybackState() == Player.STATE_ENDED);
        assertNull(player.getPlayerError());
        assertTrue(player.getPlaybackState() == Player.STATE_READY || player.getPlaybackState() == Player.STATE_ENDED);
    }

    /** Lays a list out on a 1280 x height screen so that its rows are bound. */
    static void layout(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, height);
    }
}
