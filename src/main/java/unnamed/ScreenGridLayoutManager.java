package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Merged grid layout manager of the list screens; kind names the screen (7: SettingActivity's
 * menu). It lays its items out as a plain vertical grid of spanCount columns.
 */
public class ScreenGridLayoutManager extends GridLayoutManager {
    public final int kind;

    public ScreenGridLayoutManager(int spanCount, int kind) {
        // GridLayoutManager's context argument is not used by it.
        super(null, spanCount);
        // kind only tags the screen; the layout does not depend on it.
        this.kind = kind;
    }
}
