/*
 * Drag-to-open touch forwarding for two views, chosen by constructor: kind 0 for an action menu
 * item view, kind 1 for an overflow button. When forwarding starts, kind 0 invokes the item and
 * claims the gesture only if a popup is then showing, while kind 1 shows the overflow menu and
 * always claims it. When it stops, kind 0 uses the base behaviour and kind 1 hides the menu unless
 * an open is pending. getPopup supplies the popup that forwarded events go to.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemViewAccess;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.view.menu.ShowableListMenu;
import androidx.appcompat.widget.ForwardingListener;
import androidx.appcompat.widget.OverflowButton;

public final class MenuItemTouchListener extends ForwardingListener {
    public final int kind;
    public final View view;

    public MenuItemTouchListener(ActionMenuItemView view) {
        super(view);
        this.kind = 0;
        this.view = view;
    }

    public MenuItemTouchListener(OverflowButton parent, OverflowButton owner) {
        // The base class listens on owner while view holds parent; the kind-1 casts need parent to
        // be an OverflowButton.
        super(owner);
        this.kind = 1;
        this.view = parent;
    }

    @Override
    public boolean onForwardingStopped() {
        switch (this.kind) {
            case 0:
                return super.onForwardingStopped();
            default:
                OverflowButton parentPopup = (OverflowButton) this.view;
                // While an open is pending the menu stays up and false is returned.
                if (parentPopup.isOpenPending()) {
                    return false;
                }
                parentPopup.hideMenu();
                return true;
        }
    }

    @Override
    public final ShowableListMenu getPopup() {
        switch (this.kind) {
            case 0:
                ActionMenuItemView parent = (ActionMenuItemView) this.view;
                ActionMenuItemView.PopupCallback popup = MenuItemViewAccess.popupCallback(parent);
                // Without a popup callback there is nothing to forward to, so null is returned.
                if (popup != null) {
                    // The callback's popup is its presenter's action button popup, if any.
                    return popup.getPopup();
                }
                return null;
            default:
                OverflowButton parentPopup = (OverflowButton) this.view;
                MenuPopupHelper helper = parentPopup.overflowPopup();
                if (helper != null) {
                    return helper.getPopup();
                }
                return null;
        }
    }

    @Override
    public boolean onForwardingStarted() {
        switch (this.kind) {
            case 0:
                ActionMenuItemView view = (ActionMenuItemView) this.view;
                MenuBuilder.ItemInvoker menuItemChecked = MenuItemViewAccess.itemInvoker(view);
                if (menuItemChecked != null && menuItemChecked.invokeItem(view.getItemData())) {
                    ShowableListMenu checkPopup = getPopup();
                    if (checkPopup != null && checkPopup.isShowing()) {
                        return true;
                    }
                }
                return false;
            default:
                OverflowButton parentPopup = (OverflowButton) this.view;
                parentPopup.showMenu();
                return true;
        }
    }
}
