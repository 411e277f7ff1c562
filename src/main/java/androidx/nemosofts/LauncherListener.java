package androidx.nemosofts;

/**
 * What LauncherTask reports: the check started, it passed, or it failed with the server's message
 * (empty when no answer could be read).
 */
public interface LauncherListener {
    void onStartPairing();

    void onConnected();

    /**
     * An empty message still means failure. Only onConnected reports success.
     */
    void onError(String message);
}
