package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Merged click listener of the screens' back and dialog buttons; kind picks the action and target
 * is cast to the type that kind expects. 24: ProfileActivity's back arrow, closes the screen.
 * 0: AboutUsActivity's, 26: SettingActivity's and 27: SettingClearDataActivity's back arrows,
 * close their screen the same way. 6: the saved-account dialog's Delete, runs its
 * SelectPlayerHolder (kind 10).
 */
public final class BackClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public BackClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 24:
            case 0:
            case 26:
            case 27:
                ((Activity) target).finish();
                break;
            case 6:
                // The account dialog's Delete: runs its SelectPlayerHolder (kind 10).
                ((Runnable) target).run();
                break;
            default:
                break;
        }
    }
}
