package androidx.mediarouter.app;

import android.view.View;

import androidx.mediarouter.media.MediaRouter;

/**
 * The project's reach into MediaRouteControllerDialog's package-level steps (group list fade-in,
 * the update that waits for a volume-slider touch to end), which the served library keeps out of
 * its public API; used by TaskRunnable 8/9 and LayoutListener 4.
 */
public final class ControllerDialogAccess {
    /**
     * Holds only static accessors. It sits in the library's package so it can reach the dialog's
     * package-level members.
     */
    private ControllerDialogAccess() {
    }

    public static void clearGroupListAnimation(MediaRouteControllerDialog dialog, boolean exceptAddedRoutes) {
        dialog.clearGroupListAnimation(exceptAddedRoutes);
    }

    public static View groupList(MediaRouteControllerDialog dialog) {
        return dialog.mVolumeGroupList;
    }

    public static void fadeInGroupList(MediaRouteControllerDialog dialog) {
        dialog.startGroupListFadeInAnimationInternal();
    }

    public static MediaRouter.RouteInfo touchedRoute(MediaRouteControllerDialog dialog) {
        return dialog.mRouteInVolumeSliderTouched;
    }

    public static void clearTouchedRoute(MediaRouteControllerDialog dialog) {
        // Writes the dialog's own field. touchedRoute returns null until the dialog sets it again.
        dialog.mRouteInVolumeSliderTouched = null;
    }

    public static boolean hasPendingUpdate(MediaRouteControllerDialog dialog) {
        // Returns the flag's value at the time of the call. Later changes in the dialog do not
        // show in it.
        return dialog.mHasPendingUpdate;
    }

    public static boolean pendingUpdateAnimation(MediaRouteControllerDialog dialog) {
        return dialog.mPendingUpdateAnimationNeeded;
    }

    public static void update(MediaRouteControllerDialog dialog, boolean animate) {
        dialog.update(animate);
    }
}
