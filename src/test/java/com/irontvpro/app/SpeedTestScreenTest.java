/*
 * Tests NetworkSpeedActivity end to end: setUp gives the active network the internet capability,
 * runUntilDone clicks start and pumps the main looper until the screen's state reaches 5 or 6 or
 * 30 s pass, and each test then checks the final state. The success case serves the file from
 * StandInServer; the failure case points speedtest.url at a port with nothing listening. tearDown
 * clears the property and stops the server so neither leaks into the next test.
 */
package com.irontvpro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.net.ServerSocket;

import lantevik.streambox.activity.NetworkSpeedActivity;
import standin.StandInServer;

/**
 * The speed test screen: its start button (DeferredTask 25) downloads the speed-test file named
 * by speedtest.url, then uploads it, and shows both rates; a failed transfer ends in state 5.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestScreenTest {

    @Before
    public void setUp() {
        // Robolectric reports no capabilities by default; registering INTERNET on the active
        // network lets the screen's connectivity check pass before it starts a transfer.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @After
    public void tearDown() {
        System.clearProperty("speedtest.url");
        StandInServer.stop();
    }

    private static NetworkSpeedActivity runUntilDone() throws InterruptedException {
        NetworkSpeedActivity screen = Robolectric.buildActivity(NetworkSpeedActivity.class).setup().get();
        screen.startButton.performClick();
        // The click posts work to the main looper, which Robolectric runs only when told to idle.
        shadowOf(Looper.getMainLooper()).idle();
        long end = System.currentTimeMillis() + 30000;
        // The transfers run on other threads, so the loop sleeps and re-idles to deliver their
        // results; on timeout it returns whatever state was reached, and the caller's assertion
        // then fails.
        while (screen.state != 5 && screen.state != 6 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    @Test
    public void startMeasuresDownloadThenUpload() throws Exception {
        StandInServer.start();
        NetworkSpeedActivity screen = runUntilDone();
        // State 6 comes only after the upload's completion; a transfer within one millisecond
        // on this host rates 0 (the client's rule), so the rates are read from the screen.
        assertEquals(6, screen.state);
        // The shown text is compared with the screen's own rate passed through its formatter, so
        // the test holds even when a rate is 0.
        assertTrue(screen.downloadView.getText().toString().contains(NetworkSpeedActivity.speedFormat.format(screen.downloadSpeed)));
        assertTrue(screen.uploadView.getText().toString().contains(NetworkSpeedActivity.speedFormat.format(screen.uploadSpeed)));
    }

    @Test
    public void unreachableServerEndsInErrorState() throws Exception {
        int closedPort;
        // Port 0 asks the OS for a free port; closing the socket at once leaves that port with no
        // listener, so the download gets a refused connection.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("speedtest.url", "http://127.0.0.1:" + closedPort + "/uploads/1Mo.dat");
        NetworkSpeedActivity screen = runUntilDone();
        assertEquals(5, screen.state);
    }
}
