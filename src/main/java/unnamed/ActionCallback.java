package unnamed;

import lantevik.streambox.activity.FilterActivity;

/**
 * Merged action callback; kind names the host. 6: FilterActivity's sort dialog (DeferredTask 6,
 * Dialogs.showFilterDialog type 1): a saved order reloads the selected category's channels.
 */
public final class ActionCallback implements OnFilterListener {
    public final Object target;
    public final int kind;

    public ActionCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onFilterChanged() {
        switch (kind) {
            case 6:
                FilterActivity activity = (FilterActivity) target;
                // If the screen is closing when the sort is saved, nothing reloads.
                if (!activity.isFinishing()) {
                    // The current selection is reloaded so the saved order applies to the shown
                    // channels.
                    activity.selectCategory(activity.selectedPosition);
                }
                break;
            // Other kinds ignore the change.
            default:
                break;
        }
    }
}
