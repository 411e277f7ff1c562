package unnamed;

import android.view.View;

/**
 * Merged end action of a dialog icon's tilt; kind names the dialog (0 developer, 1 vpn,
 * 2 maintenance, 12 upgrade in DialogActivity; in Dialogs 3 exit, 4/5 download, 6/7 delete,
 * 8/9 logout, 10/11 reload, TV/phone). Each turns the icon back upright.
 */
public final class AnimationEndAction implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * target is stored as Object but is always this View, which run casts back.
     */
    public AnimationEndAction(View view, int kind) {
        this.kind = kind;
        this.target = view;
    }

    @Override
    public void run() {
        // Every listed kind does the same thing, and an unlisted kind leaves the icon tilted.
        // setDuration needs no start(), because a ViewPropertyAnimator starts on the next frame by
        // itself.
        switch (kind) {
            case 0:
            case 1:
            case 2:
            case 12:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                ((View) target).animate().rotation(0f).setDuration(300);
                break;
            default:
                break;
        }
    }
}
