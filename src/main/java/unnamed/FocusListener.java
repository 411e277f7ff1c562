package unnamed;

import android.view.View;

/**
 * Focus effect of a small home control; kind 2 (the only one): the "renew" buttons scale up a
 * little while focused.
 */
public final class FocusListener implements View.OnFocusChangeListener {
    public final int kind;

    public FocusListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Grows to 110% over 150 ms while focused and returns to normal size when focus leaves.
        float to = hasFocus ? 1.1f : 1f;
        v.animate().scaleX(to).scaleY(to).setDuration(150).start();
    }
}
