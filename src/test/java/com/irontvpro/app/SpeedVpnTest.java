/*
 * Tests the VPN screens: fetch fills the URL, user and password fields, clicks connect and pumps
 * the main looper until a toast appears or about 5 s pass. Results are read from the static
 * VpnConnector.state, the activity's stateView, and the profiles returned by
 * OpenVPNActivity.loadProfiles. Because that state is static, the later tests call
 * VpnConnector.disconnect first so that an earlier test's connection does not carry over.
 */
package com.irontvpro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import lantevik.streambox.activity.OpenVPNActivity;
import lantevik.streambox.activity.OpenVPNProfileActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import unnamed.VpnConnector;

/** The VPN screen: a config fetched over HTTP is saved as a profile and connected, then disconnected. */
@RunWith(RobolectricTestRunner.class)
public class SpeedVpnTest {

    private static OpenVPNActivity fetch(String url) throws Exception {
        OpenVPNActivity act = Robolectric.buildActivity(OpenVPNActivity.class).setup().get();
        ((EditText) act.findViewById(R.id.et_vpn_url)).setText(url);
        ((EditText) act.findViewById(R.id.et_vpn_user)).setText("alice");
        ((EditText) act.findViewById(R.id.et_vpn_pass)).setText("secret");
        act.findViewById(R.id.btn_vpn_connect).performClick();
        // At most 100 rounds of 50 ms: the fetch runs off the main thread, so each round lets its
        // posted results run; the loop does not fail on its own, and the caller's assertions
        // decide.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return act;
    }

    @Test
    public void fetchedConfigIsSavedConnectedAndDisconnected() throws Exception {
        // Binds to loopback on port 0 so the OS picks a free port, which is read back through
        // getAddress when building the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The remote line's host is what the screen is expected to show after CONNECTED.
        byte[] config = "client\nremote vpn.test 1194\n".getBytes(StandardCharsets.UTF_8);
        server.createContext("/client.ovpn", ex -> {
            // The declared length equals the byte count, so the client reads the whole body and
            // the exchange closes cleanly.
            ex.sendResponseHeaders(200, config.length);
            ex.getResponseBody().write(config);
            ex.close();
        });
        server.start();
        try {
            OpenVPNActivity act = fetch("http://127.0.0.1:" + server.getAddress().getPort() + "/client.ovpn");
            assertEquals("CONNECTED", VpnConnector.state);
            assertEquals("CONNECTED vpn.test", act.stateView.getText().toString());
            // One successful fetch is expected to leave exactly one stored profile, carrying the
            // user name typed into the form.
            assertEquals(1, OpenVPNActivity.loadProfiles(act).size());
            assertEquals("alice", OpenVPNActivity.loadProfiles(act).get(0).userName);
            act.findViewById(R.id.btn_vpn_disconnect).performClick();
            // The screen text keeps a trailing space after DISCONNECTED once no host remains,
            // whereas VpnConnector.state itself is compared without one in the next test.
            assertEquals("DISCONNECTED ", act.stateView.getText().toString());
        } finally {
            // Runs even when an assertion fails, freeing the port and the server's thread.
            server.stop(0);
        }
    }

    @Test
    public void savedProfileIsPickedAndConnected() {
        VpnConnector.disconnect();
        OpenVPNActivity vpn = Robolectric.buildActivity(OpenVPNActivity.class).setup().get();
        // Stores a profile directly, with no HTTP fetch, so the list screen has one row to show.
        vpn.saveConfig("bob", "pw", "client\nremote edge.test 1194\n", "http://127.0.0.1/b.ovpn");
        vpn.findViewById(R.id.btn_vpn_profiles).performClick();
        // Takes the intent that the profiles button started and builds the list screen from it, as
        // the system would.
        Intent next = shadowOf(vpn).getNextStartedActivity();
        OpenVPNProfileActivity list = Robolectric.buildActivity(OpenVPNProfileActivity.class, next).setup().get();
        RecyclerView rv = list.profileList;
        // A RecyclerView creates no rows until it is measured and laid out; without this,
        // getChildAt(0) would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 800, 800);
        rv.getChildAt(0).performClick();
        assertEquals("CONNECTED edge.test", list.stateView.getText().toString());
        list.findViewById(R.id.btn_vpn_disconnect).performClick();
        assertEquals("DISCONNECTED", VpnConnector.state);
    }

    @Test
    public void serverDownShowsTheErrorAndConnectsNothing() throws Exception {
        VpnConnector.disconnect();
        // Port 1 on loopback is expected to refuse the connection, exercising the fetch's failure
        // path.
        OpenVPNActivity act = fetch("http://127.0.0.1:1/client.ovpn");
        // The failure is reported through the err_vpn_fetch string as a toast, and no profile is
        // saved.
        assertEquals(act.getString(R.string.err_vpn_fetch), ShadowToast.getTextOfLatestToast());
        assertEquals("DISCONNECTED", VpnConnector.state);
        assertTrue(OpenVPNActivity.loadProfiles(act).isEmpty());
    }
}
