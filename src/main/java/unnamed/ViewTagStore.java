package unnamed;

import android.view.View;

import java.util.WeakHashMap;

/**
 * Per-view tags kept apart from the views (weak keys, so a view that goes away drops its entry).
 * Screens touch viewMap before they set their insets listener, which makes sure it exists.
 */
public final class ViewTagStore {

    public static final WeakHashMap<View, Object> viewMap = new WeakHashMap<>();

    private ViewTagStore() {
    }
}
