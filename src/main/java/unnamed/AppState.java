package unnamed;

import java.util.ArrayList;

/**
 * App-wide state: the notifications received (newest first), listed by NotificationsActivity and
 * counted by the homes' notification dot.
 */
public final class AppState {
    public static ArrayList<NotifyItem> notifyList = new ArrayList<>();

    /**
     * "1" asks the next home created to download the live, movie or series list again.
     */
    public static String liveRefresh = "0";
    public static String movieRefresh = "0";
    public static String seriesRefresh = "0";

    /**
     * True asks the home, when it resumes, to redraw its list dates and artwork (renewRefresh) or
     * to recreate itself (restartFlag).
     */
    public static Boolean renewRefresh = false;
    public static Boolean restartFlag = false;

    private AppState() {
    }
}
