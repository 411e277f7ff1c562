/*
 * Static helpers that set a dialog window's background and inflate list rows.
 */
package unnamed;

import android.app.Dialog;

/**
 * Dialog window helpers.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    public static void setWindowBackground(Dialog dialog, int drawableRes) {
        // A dialog without a window is left as it is.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(drawableRes);
        }
    }

    /**
     * A list row's view, inflated in its parent's context.
     */
    public static android.view.View inflate(android.view.ViewGroup parent, int layout, android.view.ViewGroup root, boolean attach) {
        // The parent's context is used, so the row takes that context's theme.
        return android.view.LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }
}
