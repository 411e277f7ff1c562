package unnamed;

import android.view.View;

/**
 * Yes button of the logout dialog (Dialogs.showLogoutDialog); kind names the layout: 0 TV, 1 phone.
 * Both close the dialog and tell target to log out.
 */
public final class LogoutClickListener implements View.OnClickListener {
    public final int kind;
    public final OnLogoutListener target;

    public LogoutClickListener(OnLogoutListener target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
            case 1:
                // Both layouts close the dialog before logging out; any other kind does neither.
                DialogHolder.dismiss();
                target.onLogout();
                break;
            default:
                break;
        }
    }
}
