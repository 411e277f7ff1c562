package unnamed;

import android.view.View;

/**
 * Merged end action of a dialog icon's tilt; kind names the dialog (0 developer, 1 vpn,
 * 2 maintenance, 12 upgrade in DialogActivity). Each turns the icon back upright.
 */
public final class AnimationEndAction implements Runnable {
    public final int kind;
    public final Object target;

    public AnimationEndAction(View view, int kind) {
        this.kind = kind;
        this.target = view;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
            case 1:
            case 2:
            case 12:
                ((View) target).animate().rotation(0f).setDuration(300);
                break;
            default:
                break;
        }
    }
}
