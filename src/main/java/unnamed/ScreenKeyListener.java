package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Keys of the multi-screen layout picker, which is not cancelable: Back closes it, and for the
 * multi-screen player (target type 5), which cannot play without a layout, closes that screen too.
 */
public final class ScreenKeyListener implements DialogInterface.OnKeyListener {
    public final MultiPurposeHandler target;

    public ScreenKeyListener(MultiPurposeHandler target) {
        this.target = target;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Only the key-up acts, but the down event is consumed too, so Back never reaches the
        // dialog's own handling.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            // Only a type 5 target is cast to Activity; other types keep their screen open.
            if (target.type == 5) {
                ((Activity) target.target).finish();
            }
        }
        return true;
    }
}
