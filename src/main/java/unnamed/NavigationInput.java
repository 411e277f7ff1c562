package unnamed;

import android.os.Build;

import androidx.activity.ComponentActivity;

/**
 * The platform's back input of an activity: from API 33 it feeds the activity's
 * OnBackInvokedDispatcher into its OnBackPressedDispatcher (the served androidx.activity has no
 * navigation-event dispatcher of its own).
 */
public final class NavigationInput {
    public void attach(ComponentActivity activity) {
        // Below API 33 nothing is attached; back keeps reaching the dispatcher through
        // onBackPressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.getOnBackPressedDispatcher().setOnBackInvokedDispatcher(activity.getOnBackInvokedDispatcher());
        }
    }
}
