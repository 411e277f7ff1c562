package unnamed;

import androidx.activity.ComponentActivity;

/**
 * Same window set-up as ActivityUtils.init, under the name some screens use.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static void init(ComponentActivity activity) {
        ActivityUtils.init(activity);
    }
}
