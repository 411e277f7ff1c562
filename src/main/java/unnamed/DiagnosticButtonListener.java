package unnamed;

import android.content.DialogInterface;

/**
 * The diagnostic dialog's buttons (DiagnosticLongClickListener); kind picks the button.
 * 0: "Fermer" closes the dialog. 1: "Remettre a zero" closes it and resets the frame counts.
 */
public final class DiagnosticButtonListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DiagnosticButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1:
                // Kind 1 zeroes all three counters before closing; every other kind only closes.
                // The button index is not read.
                FrameStats.totalCount = 0;
                FrameStats.droppedFrames = 0;
                FrameStats.worstFrameMs = 0f;
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
