package androidx.appcompat.widget;

import android.content.Context;

import androidx.appcompat.view.menu.MenuPopupHelper;

/**
 * An action menu's overflow button (the project's counterpart of ActionMenuPresenter's private
 * overflow button, in its package to reach the presenter's overflow state): shows and hides the
 * presenter's overflow menu.
 */
public class OverflowButton extends AppCompatImageView {
    final ActionMenuPresenter presenter;

    /**
     * Package-private, so only classes in androidx.appcompat.widget can create the button.
     */
    OverflowButton(Context context, ActionMenuPresenter presenter) {
        super(context);
        this.presenter = presenter;
    }

    /**
     * Whether an open of the overflow menu is posted and not yet run.
     */
    public boolean isOpenPending() {
        // Reads the presenter's field directly, so it needs no state of its own.
        return presenter.mPostedOpenRunnable != null;
    }

    public MenuPopupHelper overflowPopup() {
        return presenter.mOverflowPopup;
    }

    /**
     * Returns whatever the presenter reports. The button keeps no open or closed state itself.
     */
    public boolean showMenu() {
        return presenter.showOverflowMenu();
    }

    public boolean hideMenu() {
        return presenter.hideOverflowMenu();
    }
}
