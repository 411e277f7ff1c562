package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

import com.irontvpro.app.R;

/**
 * A home's window set-up once its views are bound: the insets listener on its theme_bg, and the
 * insets asked for again so the padding is applied.
 */
public final class StartupHelper {

    private StartupHelper() {
    }

    public static void init(Activity activity, OnApplyWindowInsetsListener listener) {
        View root = activity.findViewById(R.id.theme_bg);
        // The listener is set before insets are requested, so the requested dispatch already
        // reaches it and pads the view.
        ViewCompat.setOnApplyWindowInsetsListener(root, listener);
        ViewCompat.requestApplyInsets(root);
    }
}
