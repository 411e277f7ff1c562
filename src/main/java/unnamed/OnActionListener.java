package unnamed;

/**
 * Category picks of a category list; kind names the screen. 1: LiveFragment's category list
 * (CallbackHolder 11): the fragment's category selection (PlayerSelectionListener mode 1).
 */
public final class OnActionListener implements CategoryCallback {
    public final Object target;
    public final int kind;

    public OnActionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onCategorySelected(int position) {
        switch (kind) {
            case 1:
                // A new listener for every pick; mode 1 selects the fragment's category.
                new PlayerSelectionListener((LiveFragment) target, 1).onSelect(position);
                break;
            // Other kinds ignore the pick.
            default:
                break;
        }
    }
}
