package unnamed;

/**
 * The work the reload dialog (Dialogs.showReloadDialog) runs once the stored data is marked stale.
 */
public interface ActionTrigger {
    void onAction();
}
