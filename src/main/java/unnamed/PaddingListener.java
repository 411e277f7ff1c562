package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Merged insets listener; kind names the screen whose theme_bg it pads by the system bars.
 * 2: AboutUsActivity. 13: CatchUpActivity, 15: CatchUpLiveActivity, 16: CategoriesActivity (the same
 * padding). 4: AddPlaylistActivity, 5: AddSingleURLActivity.
 */
public final class PaddingListener implements OnApplyWindowInsetsListener {
    public final int kind;

    public PaddingListener(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        switch (kind) {
            case 2:
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            case 13:
            case 15:
            case 16: {
                Insets listBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(listBars.left, listBars.top, listBars.right, listBars.bottom);
                return insets;
            }
            case 4:
            case 5: {
                // The add-playlist (4) and add-single-URL (5) forms.
                Insets formBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(formBars.left, formBars.top, formBars.right, formBars.bottom);
                return insets;
            }
            default:
                return insets;
        }
    }
}
