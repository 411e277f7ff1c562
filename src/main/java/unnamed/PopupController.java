package unnamed;

/**
 * Owner of a popup window; hears when the popup is dismissed.
 */
public interface PopupController {
    /**
     * Called when the popup owned by this controller is dismissed.
     */
    void onDismissed();
}
