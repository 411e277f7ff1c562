package androidx.appcompat.widget;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.MenuHostHelper;

/*
 * Access to the two package-private menu members of appcompat's Toolbar (its MenuHostHelper and
 * the MenuBuilder.Callback given to setMenuCallbacks), which no public method returns; used by
 * DispatchAdapter kind 6, the toolbar's own menu-mode callback.
 */
public final class ToolbarMenuAccess {
    private ToolbarMenuAccess() {
    }

    public static MenuHostHelper menuHost(Toolbar toolbar) {
        return toolbar.mMenuHostHelper;
    }

    public static MenuBuilder.Callback menuCallback(Toolbar toolbar) {
        return toolbar.mMenuBuilderCallback;
    }
}
