package unnamed;

import android.view.View;

/**
 * Merged click listener of the shared dialog's buttons; kind picks the button. 27: the account
 * dialog's Cancel, closes the dialog.
 */
public final class ClickListenerFactory implements View.OnClickListener {
    public final int kind;

    public ClickListenerFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 27:
                DialogHolder.dismiss();
                break;
            default:
                break;
        }
    }
}
