package unnamed;

import java.util.ArrayList;

/**
 * App-wide state: the notifications received (newest first), listed by NotificationsActivity and
 * counted by the homes' notification dot.
 */
public final class AppState {
    /**
     * This is static, so the list lasts only as long as the process. Newest first means new items
     * go in at index 0.
     */
    public static ArrayList<NotifyItem> notifyList = new ArrayList<>();

    /**
     * "1" asks the next home created to download the live, movie or series list again
     * (ThemeUtils.openHome sets them by the automation settings).
     */
    public static String liveRefresh = "0";
    public static String movieRefresh = "0";
    public static String seriesRefresh = "0";

    private AppState() {
    }
}
