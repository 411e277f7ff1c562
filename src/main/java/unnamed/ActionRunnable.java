package unnamed;

/**
 * The work the download dialog (Dialogs.showDownloadDialog) runs when the user confirms.
 */
public interface ActionRunnable {
    /**
     * Runs only after the user confirms.
     */
    void onAction();
}
