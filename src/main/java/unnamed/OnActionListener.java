package unnamed;

/**
 * Category picks of a category list; kind names the screen. 1: LiveFragment's category list:
 * selects the category and plays its channels (locked ones after the parental check).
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
                LiveFragment fragment = (LiveFragment) target;
                fragment.selectedCategory = position;
                fragment.adapter.setSelectedPosition(position);
                fragment.playSelected();
                break;
            default:
                break;
        }
    }
}
