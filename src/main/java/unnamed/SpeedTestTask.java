package unnamed;

import android.content.Context;

import java.util.ArrayList;

import fr.bmartel.speedtest.SpeedTestSocket;
import fr.bmartel.speedtest.inter.ISpeedTestListener;

/**
 * The network-speed screen's speed test: start() runs SpeedTestClient on url, a download for
 * mode 1 and an upload otherwise, reporting to listener.
 */
public final class SpeedTestTask {
    public Context context;
    public int mode;
    public ISpeedTestListener listener;
    public String url;
    public SpeedTestClient client;

    public final void start() {
        // A new client on every start; a previous client reference is dropped.
        ArrayList listeners = new ArrayList();
        listeners.add(listener);
        client = new SpeedTestClient(new SpeedTestSocket(), listeners);
        // Only mode 1 downloads; every other mode, 0 included, uploads to url.
        if (mode == 1) {
            client.startDownload(url);
        } else {
            client.startTransfer(url);
        }
    }
}
