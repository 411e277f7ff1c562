package unnamed;

import android.app.Activity;
import android.view.KeyEvent;

import androidx.activity.OnBackPressedCallback;

/**
 * Merged back-press callback of the screens; kind names the screen. 0: AboutUsActivity, closed by
 * back. 20, 21, 22, 23, 26, 27: select player, the sign-in screens, saved accounts and the theme
 * homes, where back asks whether to leave the app. 5, 6: the VOD and live players. 1, 2, 11, 17,
 * 24: the playlist, single-URL and local-video screens, where back also asks whether to leave the
 * app.
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final int kind;
    public final Object target;

    public BackPressedCallback(Object target, int kind) {
        // The callback is enabled from the start, so while it is registered back never gets the
        // default finish.
        super(true);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void handleOnBackPressed() {
        // Unlisted kinds swallow back: the callback stays enabled but does nothing.
        switch (kind) {
            case 0:
                ((Activity) target).finish();
                break;
            case 20:
            case 21:
            case 22:
            case 23:
            case 26:
            case 27:
                // Select player (20, as its BACK key), sign-in (21), activation code (22), device
                // sign-in (23), saved accounts (26), the theme homes (27).
                Dialogs.showExitDialog((Activity) target);
                break;
            // A synthetic key-down routes the gesture through the same onKeyDown logic as the
            // remote's Back key. No key-up is sent.
            case 5:
            case 6:
                // The VOD (5) and live (6) players: a back gesture follows the players' own Back
                // key rules (unlock, close an overlay, else leave).
                ((Activity) target).onKeyDown(KeyEvent.KEYCODE_BACK,
                        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                break;
            case 1:
            case 2:
            case 11:
            case 17:
            case 24:
                // Add playlist (1), add single URL (2), local videos (11), playlist home (17),
                // single-URL home (24): back asks whether to leave the app, as their BACK key does.
                Dialogs.showExitDialog((Activity) target);
                break;
            default:
                break;
        }
    }
}
