package unnamed;

import androidx.mediarouter.app.MediaRouteControllerDialog;

/**
 * The route controller dialog's volume-slider touch end: TaskRunnable 9 clears the touched route and
 * runs the update that waited for it.
 */
public final class DialogUpdateTask {
    /**
     * The dialog whose waiting update is run once the slider touch ends.
     */
    public final MediaRouteControllerDialog dialog;

    public DialogUpdateTask(MediaRouteControllerDialog dialog) {
        this.dialog = dialog;
    }
}
