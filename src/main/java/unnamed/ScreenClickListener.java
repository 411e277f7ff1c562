package unnamed;

import android.view.View;

/**
 * Tiles of the multi-screen layout picker (Dialogs.showScreenSelectDialog); kind is the layout
 * index (0 one screen ... 4 five screens). Closes the dialog and hands the layout (1 to 5) to target.
 */
public final class ScreenClickListener implements View.OnClickListener {
    public final int kind;
    public final MultiPurposeHandler target;

    public ScreenClickListener(MultiPurposeHandler target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the callback, so the picker is closed whatever target does.
        DialogHolder.dismiss();
        // kind is 0-based; target expects the screen count, 1 to 5.
        target.onScreenSelected(kind + 1);
    }
}
