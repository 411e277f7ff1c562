package unnamed;

/**
 * Told when the user confirms the delete dialog (Dialogs.showDeleteDialog).
 */
public interface OnDeleteListener {
    /**
     * Runs on confirmation; cancelling the dialog does not call it.
     */
    void onDelete();
}
