package unnamed;

/**
 * Told that the sort dialog (Dialogs.showFilterDialog) saved a new order, so the list reloads.
 */
public interface OnFilterListener {
    /**
     * The sort order is already saved when this runs.
     */
    void onFilterChanged();
}
