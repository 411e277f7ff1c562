package androidx.appcompat.view.menu;

/**
 * The project's reach into ActionMenuItemView's package-level item invoker and popup callback,
 * which the served appcompat keeps out of its public API; used by MenuItemTouchListener 0.
 */
public final class MenuItemViewAccess {
    /**
     * Holds only static accessors. It sits in ActionMenuItemView's package so it can read that
     * class's package-level fields.
     */
    private MenuItemViewAccess() {
    }

    public static ActionMenuItemView.PopupCallback popupCallback(ActionMenuItemView view) {
        return view.mPopupCallback;
    }

    public static MenuBuilder.ItemInvoker itemInvoker(ActionMenuItemView view) {
        return view.mItemInvoker;
    }
}
