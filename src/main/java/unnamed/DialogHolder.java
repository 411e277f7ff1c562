package unnamed;

import android.app.Dialog;

/**
 * The one app dialog shared across screens; a new one replaces (and first dismisses) the old.
 */
public final class DialogHolder {
    public static Dialog dialog;

    private DialogHolder() {
    }

    public static void dismiss() {
        // Null or already hidden is a no-op; the reference itself is kept.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
