package unnamed;

import android.view.View;

/**
 * Delete button of the delete dialog (Dialogs.showDeleteDialog); kind names the layout: 0 TV,
 * 1 phone. Both close the dialog and tell target to delete.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final int kind;
    public final OnDeleteListener target;

    public DeleteClickListener(OnDeleteListener target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
            case 1:
                // The dialog is closed before the delete runs. Both layouts behave the same, and
                // other kinds do nothing.
                DialogHolder.dismiss();
                target.onDelete();
                break;
            default:
                break;
        }
    }
}
