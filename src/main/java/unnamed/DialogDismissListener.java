package unnamed;

import lantevik.streambox.activity.DialogActivity;

/**
 * Merged dialog callback; kind picks the screen. 15: DialogActivity's upgrade notice, which may be
 * put off: the notice goes and the app goes on to the next screen.
 */
public final class DialogDismissListener {
    public final int kind;
    public final Object target;

    public DialogDismissListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public void onDismiss() {
        switch (kind) {
            case 15:
                DialogHolder.dismiss();
                ((DialogActivity) target).openNextScreen();
                break;
            default:
                break;
        }
    }
}
