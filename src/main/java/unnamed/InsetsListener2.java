package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Merged insets listener; kind names the screen it is set on. 4: DialogActivity's theme_bg,
 * padded by the system bars.
 */
public final class InsetsListener2 implements OnApplyWindowInsetsListener {
    public final int kind;

    public InsetsListener2(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        switch (kind) {
            case 4:
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            default:
                return insets;
        }
    }
}
