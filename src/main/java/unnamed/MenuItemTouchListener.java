package unnamed;

import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;

/**
 * Kind 0 wraps an action item view. Kind 1 wraps an overflow button, with view holding the parent.
 */
public final class MenuItemTouchListener extends TouchForwarder {
    public final int kind;
    public final View view;

    public MenuItemTouchListener(ActionMenuItemView view) {
        super(view);
        this.kind = 0;
        this.view = view;
    }

    /**
     * The owner is the view touches are forwarded from. The parent is the button whose presenter
     * gets used.
     */
    public MenuItemTouchListener(OverflowButton parent, OverflowButton owner) {
        super(owner);
        this.kind = 1;
        this.view = parent;
    }

    @Override
    public boolean forwardPending() {
        switch (this.kind) {
            case 0:
                return super.forwardPending();
            default:
                OverflowButton parentPopup = (OverflowButton) this.view;
                // While an open is pending, the menu is not hidden and false is returned.
                if (parentPopup.presenter.pendingOpen != null) {
                    return false;
                }
                parentPopup.presenter.hideMenu();
                return true;
        }
    }

    @Override
    public final PopupView getPopup() {
        switch (this.kind) {
            case 0:
                ActionMenuItemView parent = (ActionMenuItemView) this.view;
                // There is a popup only when the item has a callback and its presenter has an
                // action button popup. Otherwise this returns null.
                PopupCallback popup = parent.A;
                if (popup != null) {
                    MenuPopupController helper = ((ActionMenuPopupCallback) popup).presenter.actionButtonPopup;
                    if (helper != null) {
                        return helper.getPopup();
                    }
                }
                return null;
            default:
                OverflowButton parentPopup = (OverflowButton) this.view;
                MenuPopupController helper2 = parentPopup.presenter.overflowPopup;
                if (helper2 != null) {
                    return helper2.getPopup();
                }
                return null;
        }
    }

    @Override
    public boolean onForwardPress() {
        switch (this.kind) {
            case 0:
                ActionMenuItemView view = (ActionMenuItemView) this.view;
                ItemInvoker menuItemChecked = view.y;
                // True only when the item was invoked and the popup it opened is showing.
                if (menuItemChecked != null && menuItemChecked.invokeItem(view.v)) {
                    PopupView checkPopup = getPopup();
                    if (checkPopup != null && checkPopup.isShowing()) {
                        return true;
                    }
                }
                return false;
            default:
                OverflowButton parentPopup = (OverflowButton) this.view;
                // The overflow path always reports the press as handled.
                parentPopup.presenter.showMenu();
                return true;
        }
    }
}
