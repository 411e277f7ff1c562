package unnamed;

import java.util.WeakHashMap;

/**
 * Per-view tags the screens share, held weakly by view.
 */
public final class ViewTagStore {
    public static final WeakHashMap viewMap = new WeakHashMap();

    private ViewTagStore() {
    }
}
