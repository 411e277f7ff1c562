package unnamed;

import android.content.DialogInterface;

/**
 * Key listener carried from a DialogBuilder to its dialog.
 */
public interface DialogKeyListener extends DialogInterface.OnKeyListener {
}
