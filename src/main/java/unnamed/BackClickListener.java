package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Merged click listener of the screens' back controls; kind names the view it is set on.
 * 0: AboutUsActivity's back arrow, 26: SettingActivity's, 27: SettingClearDataActivity's; each
 * closes its screen.
 */
public final class BackClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public BackClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
            case 26:
            case 27:
                ((Activity) target).finish();
                break;
            default:
                break;
        }
    }
}
