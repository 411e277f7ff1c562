package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Merged insets listener; kind names the screen it is set on. 8: SearchActivity's and 9:
 * SelectPlayerActivity's theme_bg, padded by the system bars. 11-20: the settings screens' theme_bg
 * (11 menu, 12 automation, 13 clear data, 14 download, 15 stream format, 16 general, 17 multiple
 * screen, 18 player, 19 time format, 20 UI), padded the same way; 10 the series list (18 also pads
 * the movie list). 1 and 24: the playlist and single-URL homes.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;

    public InsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        switch (kind) {
            case 8:
            case 9:
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                Insets settingBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(settingBars.left, settingBars.top, settingBars.right, settingBars.bottom);
                return insets;
            case 2:
            case 21:
            case 22:
            case 23: {
                // Profile (2) and the sign-in screens (21 xtream/stream, 22 code, 23 device).
                Insets signInBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(signInBars.left, signInBars.top, signInBars.right, signInBars.bottom);
                return insets;
            }
            case 1:
            case 24: {
                // The playlist home (1) and the single-URL home (24).
                Insets homeBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(homeBars.left, homeBars.top, homeBars.right, homeBars.bottom);
                return insets;
            }
            default:
                return insets;
        }
    }
}
