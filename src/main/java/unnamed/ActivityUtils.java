package unnamed;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;

/**
 * Window set-up shared by the screens: content drawn edge to edge, behind the system bars (each
 * screen pads its theme_bg by the bars' insets).
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void setupWindow(ComponentActivity activity) {
        // Only drawing behind the bars is set up here; each screen pads its own content by the
        // insets.
        EdgeToEdge.enable(activity);
    }
}
