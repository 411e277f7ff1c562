package unnamed;

import android.content.Context;

/**
 * Stand-in for the device's VPN engine (a system VPN service the app hands an OpenVPN config to).
 * It opens no tunnel: connect() checks the config names a "remote" server and reports CONNECTED
 * to it (NOPROCESS when it names none), disconnect() reports DISCONNECTED. The VPN screens show
 * state and server, and listen through stateListener.
 */
public final class VpnConnector {
    public static volatile String state = "DISCONNECTED";
    public static volatile String server = "";
    public static volatile Runnable stateListener;

    private VpnConnector() {
    }

    public static void connect(Context context, String config, String user, String pass) {
        String remote = "";
        for (String line : config.split("\n")) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length > 1 && parts[0].equals("remote")) {
                remote = parts[1];
                break;
            }
        }
        server = remote;
        report(remote.isEmpty() || user.isEmpty() || pass.isEmpty() ? "NOPROCESS" : "CONNECTED");
    }

    public static void disconnect() {
        server = "";
        report("DISCONNECTED");
    }

    private static void report(String newState) {
        state = newState;
        Runnable listener = stateListener;
        if (listener != null) {
            listener.run();
        }
    }
}
