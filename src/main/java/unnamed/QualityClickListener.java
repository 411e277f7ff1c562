package unnamed;

import android.content.DialogInterface;

/**
 * A row of the live player's video quality dialog (kind 1): row 0 is automatic.
 */
public final class QualityClickListener implements DialogInterface.OnClickListener {
    public final PlayerViewCallback callback;
    public final int kind;

    public QualityClickListener(PlayerViewCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the row index, so row 0 picks automatic quality.
        callback.selectVideoTrack(which);
        // The dialog closes after every choice.
        dialog.dismiss();
    }
}
