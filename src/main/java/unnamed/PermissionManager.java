package unnamed;

/**
 * Stand-in for the push service's notification-permission prompt (OneSignal's notifications
 * manager), which is not served here: no prompt is shown and the callback hears "not granted".
 * deliver() stands in for a push arriving: the notification joins AppState.notifyList.
 */
public final class PermissionManager {
    private static final PermissionManager INSTANCE = new PermissionManager();

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public void requestPermission(boolean fallbackToSettings, PermissionCallback callback) {
        // Always answers false, at once and on the caller's thread; fallbackToSettings is not
        // read.
        callback.onResult(false);
    }

    public void deliver(String title, String message, String url) {
        // Inserted at index 0, so the newest notification comes first.
        AppState.notifyList.add(0, new NotifyItem(title, message, url));
    }
}
