package unnamed;

/**
 * Told when the user confirms the logout dialog (Dialogs.showLogoutDialog).
 */
public interface OnLogoutListener {
    /**
     * Runs on confirmation; cancelling the dialog does not call it.
     */
    void onLogout();
}
