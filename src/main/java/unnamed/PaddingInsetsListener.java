package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Merged insets listener; kind names the screen whose theme_bg it pads by the system bars.
 * 17: WebActivity.
 */
public final class PaddingInsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;

    public PaddingInsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        switch (kind) {
            case 17:
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            case 12:
            case 13: {
                // TrialAccountActivity (12), UsersListActivity (13).
                Insets signInBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(signInBars.left, signInBars.top, signInBars.right, signInBars.bottom);
                return insets;
            }
            default:
                return insets;
        }
    }
}
