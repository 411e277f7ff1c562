package unnamed;

import android.view.ViewTreeObserver;

import androidx.mediarouter.app.ControllerDialogAccess;
import androidx.mediarouter.app.MediaRouteControllerDialog;

/**
 * A one-shot layout listener; kind picks the step. 4: once the route controller dialog's group list
 * is laid out, its fade-in animation runs (TaskRunnable 8).
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object target;
    public final int kind;

    public LayoutListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        // Every kind takes the default branch, so target must be a MediaRouteControllerDialog.
        switch (kind) {
            default:
                MediaRouteControllerDialog dialog = (MediaRouteControllerDialog) target;
                // The listener removes itself first so it runs once; otherwise every later layout
                // pass would start the fade-in again.
                ControllerDialogAccess.groupList(dialog).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ControllerDialogAccess.fadeInGroupList(dialog);
                return;
        }
    }
}
