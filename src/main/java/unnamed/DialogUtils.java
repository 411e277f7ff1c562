package unnamed;

import android.app.Dialog;

/**
 * Dialog window helpers.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    public static void setWindowBackground(Dialog dialog, int drawableRes) {
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(drawableRes);
        }
    }

    public static void applyTransparentBackground(Dialog dialog, int drawableRes) {
        setWindowBackground(dialog, drawableRes);
    }
}
