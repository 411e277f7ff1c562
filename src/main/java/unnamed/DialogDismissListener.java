package unnamed;

import androidx.activity.result.ActivityResultCallback;

import lantevik.streambox.activity.DetailsMovieActivity;
import lantevik.streambox.activity.DialogActivity;

/**
 * Merged dialog callback; kind picks the screen. 15: DialogActivity's upgrade notice, which may be
 * put off: the notice goes and the app goes on to the next screen. 14: DetailsMovieActivity's storage
 * permission answer; granted, the movie's download goes on.
 */
public final class DialogDismissListener implements ActivityResultCallback<Object> {
    public final int kind;
    public final Object target;

    public DialogDismissListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public void onDismiss() {
        switch (kind) {
            case 15:
                // The shared dialog is closed before moving on, so it does not outlive the screen.
                DialogHolder.dismiss();
                ((DialogActivity) target).openNextScreen();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(Object result) {
        // The result is the permission answer; false, null or any other kind does nothing.
        if (kind == 14 && Boolean.TRUE.equals(result)) {
            ((DetailsMovieActivity) target).downloadMovie();
        }
    }
}
