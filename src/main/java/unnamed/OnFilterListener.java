package unnamed;

/**
 * Told when the sort-order dialog (Dialogs.showFilterDialog) saved a new order.
 */
public interface OnFilterListener {
    void onFilter();
}
