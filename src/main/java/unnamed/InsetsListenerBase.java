package unnamed;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

/**
 * Base of the window-insets builders: wraps the platform WindowInsets.Builder, empty or seeded
 * with given insets; subclasses set insets by compat type mask.
 */
public abstract class InsetsListenerBase {
    public final WindowInsets.Builder builder;

    public InsetsListenerBase() {
        this.builder = new WindowInsets.Builder();
    }

    public InsetsListenerBase(WindowInsetsCompat insets) {
        WindowInsets platform = insets.toWindowInsets();
        // Compat insets with no platform object start an empty builder instead of failing.
        this.builder = platform != null ? new WindowInsets.Builder(platform) : new WindowInsets.Builder();
    }

    public abstract void setInsets(int typeMask, Insets insets);
}
