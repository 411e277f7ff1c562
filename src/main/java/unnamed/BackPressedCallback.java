package unnamed;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

/**
 * Merged back-press callback; kind names the screen (target). 21 sign-in, 22 activation code,
 * 23 device sign-in, 26 saved accounts: back asks whether to leave the app.
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final int kind;
    public final Object target;

    public BackPressedCallback(Object target, int kind) {
        super(true);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 21:
            case 22:
            case 23:
            case 26:
                DialogHolder.showExitDialog((Activity) target);
                break;
            default:
                break;
        }
    }
}
