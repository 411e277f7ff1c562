package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Merged click listener of the screens' back and dialog buttons; kind picks the action and target
 * is cast to the type that kind expects. 6: the account dialog's Delete (runs its SelectPlayerHolder,
 * kind 10). 24: ProfileActivity's back arrow, closes the screen.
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
            case 6:
                ((Runnable) target).run();
                break;
            case 24:
                ((Activity) target).finish();
                break;
            default:
                break;
        }
    }
}
