package unnamed;

import lantevik.streambox.activity.FilterPlaylistActivity;

/**
 * FilterPlaylistActivity's groups; kind 2 a chosen group (an adult one behind the parental-control
 * unlock, kind 3), 3 the unlocked group, shown with its channels.
 */
public final class PlaylistCategoryListener implements CategoryCallback, OnItemSelectedListener {
    public final FilterPlaylistActivity activity;
    public final int kind;

    public PlaylistCategoryListener(FilterPlaylistActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCategorySelected(int position) {
        // A restricted group name must pass the parental unlock first. Any other group opens at
        // once.
        if (Globals.isRestricted(((CategoryItem) activity.categories.get(position)).name)) {
            // The position is kept on the activity because the unlock listener (kind 3) gets no
            // position. Its onUnlocked opens this saved one.
            activity.selectedPosition = position;
            Dialogs.showChildLockDialog(activity, position, new PlaylistCategoryListener(activity, 3));
        } else {
            activity.selectCategory(position);
        }
    }

    @Override
    public void onItemSelected(int position) {
        activity.selectCategory(position);
    }

    /**
     * No parental password: the group the screen holds opens at once.
     */
    @Override
    public void onUnlocked() {
        activity.selectCategory(activity.selectedPosition);
    }
}
