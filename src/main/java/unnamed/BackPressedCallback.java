package unnamed;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

/**
 * Merged back-press callback of the screens; kind names the screen. 0: AboutUsActivity, closed
 * by back.
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final int kind;
    public final Object target;

    public BackPressedCallback(Object target, int kind) {
        super(true);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 0:
                ((Activity) target).finish();
                break;
            default:
                break;
        }
    }
}
