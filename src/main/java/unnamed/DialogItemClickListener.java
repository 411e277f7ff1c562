package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands a dialog list click to the builder's item listener; a plain list closes the dialog.
 */
public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogParams params;
    public final DialogController controller;

    public DialogItemClickListener(DialogParams params, DialogController controller) {
        this.params = params;
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener runs while the dialog is still open; single-choice lists stay open so the
        // choice can change.
        params.itemClickListener.onClick(controller.dialog, position);
        if (!params.isSingleChoice) {
            controller.dialog.dismiss();
        }
    }
}
