/*
 * Passes a tapped category's list position unchanged to FilterActivity, which selects that
 * category.
 */
package unnamed;

import lantevik.streambox.activity.FilterActivity;

/**
 * FilterActivity's category list; kind 2 shows the chosen category's channels.
 */
public final class FilterCategoryListener implements CategoryCallback {
    public final FilterActivity activity;
    public final int kind;

    public FilterCategoryListener(FilterActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCategorySelected(int position) {
        // The position must index the same category list that the activity holds.
        activity.selectCategory(position);
    }
}
