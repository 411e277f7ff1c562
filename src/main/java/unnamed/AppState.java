package unnamed;

import java.util.ArrayList;

/**
 * App-wide state: the notifications received (newest first), listed by NotificationsActivity and
 * counted by the homes' notification dot.
 */
public final class AppState {
    public static ArrayList<NotifyItem> notifyList = new ArrayList<>();

    private AppState() {
    }
}
