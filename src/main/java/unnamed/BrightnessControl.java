package unnamed;

import android.app.Activity;
import android.view.WindowManager;

import com.irontvpro.app.R;

import lantevik.streambox.utils.player.CustomPlayerView;

/**
 * Screen brightness of a player window, stepped by the player view's swipes in 15 steps; the
 * level shows in the view's indicator.
 */
public final class BrightnessControl {
    public static final int STEPS = 15;

    public final Activity activity;
    public int level = -1;

    public BrightnessControl(Activity activity) {
        this.activity = activity;
    }

    public void changeBrightness(CustomPlayerView playerView, boolean up) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        if (level < 0) {
            // Starts from the window's own value, or the middle when it follows the system.
            level = params.screenBrightness < 0 ? STEPS / 2 : Math.round(params.screenBrightness * STEPS);
        }
        // Clamped to 0..STEPS, so swipes past either end change nothing.
        level = Math.max(0, Math.min(STEPS, level + (up ? 1 : -1)));
        // The 0.01 floor keeps level 0 dim rather than zero; e.g. level 6 gives 6 / 15 = 0.4.
        params.screenBrightness = Math.max(0.01f, level / (float) STEPS);
        activity.getWindow().setAttributes(params);
        // The indicator shows the step number, 0 to 15.
        playerView.setCustomErrorMessage(" " + level);
        if (playerView.messageView != null) {
            playerView.messageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_brightness, 0, 0, 0);
        }
    }
}
