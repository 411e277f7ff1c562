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
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The exit question: the close button leaves the app, the close icon keeps it.
     */
    public static void showExitDialog(android.app.Activity activity) {
        dismiss();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(com.irontvpro.app.R.layout.dialog_close_app);
        dialog.findViewById(com.irontvpro.app.R.id.iv_close).setOnClickListener(v -> dismiss());
        dialog.findViewById(com.irontvpro.app.R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            activity.finishAffinity();
        });
        DialogUtils.setWindowBackground(dialog, android.R.color.transparent);
        dialog.show();
    }
}
