package unnamed;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

/**
 * Back-press callback that closes its screen; kind names the screen (0: YouTubePlayerActivity,
 * 1: WebActivity and NotificationsWebActivity).
 */
public final class FinishBackCallback extends OnBackPressedCallback {
    public final int kind;
    public final Object target;

    public FinishBackCallback(Object target, int kind) {
        // Enabled from the start, so it takes the back press as soon as it is registered.
        super(true);
        this.kind = kind;
        this.target = target;
    }

    /**
     * Every kind just finishes; target must be an Activity.
     */
    @Override
    public void handleOnBackPressed() {
        ((Activity) target).finish();
    }
}
