package unnamed;

import android.view.View;

/**
 * Click listener handing a dialog button (index 0 close, 1 cancel) to a DialogDismissListener.
 */
public final class DialogCloseListener implements View.OnClickListener {
    public final DialogDismissListener listener;
    public final int index;

    public DialogCloseListener(DialogDismissListener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The index is not read; close and cancel both dismiss the same way.
        listener.onDismiss();
    }
}
