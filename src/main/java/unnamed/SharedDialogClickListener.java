package unnamed;

import android.view.View;

/**
 * Merged click listener of the shared dialog's buttons; kind picks the button. 27: the account
 * dialog's Cancel, closes the dialog. Close/No/Cancel buttons of Dialogs' dialogs, each closes the
 * dialog: 0/6/13 exit, 1 popup ad, 2/3/4 download, 5/7/8 delete, 9/10 radio buttons, 14 sort order (15/16 its choices),
 * 17/18/19 logout, 20/21/22 reload, 23/24 parental unlock.
 */
public final class SharedDialogClickListener implements View.OnClickListener {
    public final int kind;

    public SharedDialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Every listed kind but 15 and 16 closes the shared dialog; kinds not listed do nothing.
        switch (kind) {
            case 27:
                DialogHolder.dismiss();
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            // 11: the close button of the VibeUI menu dialog (TabClickListener 3).
            case 11:
            case 13:
            case 14:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            // 25/26: the full-size image's back button and its backdrop (ClickDispatcher 26).
            case 25:
            case 26:
                DialogHolder.dismiss();
                break;
            // 15/16: the sort dialog's radio buttons pick the order the Submit button stores.
            case 15:
                // Only the flag changes; the dialog stays open until one of its other buttons
                // closes it.
                Dialogs.orderFlag = true;
                break;
            case 16:
                Dialogs.orderFlag = false;
                break;
            default:
                break;
        }
    }
}
