package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lantevik.streambox.activity.LiveTvActivity;

/**
 * Scroll listener of a paged channel grid; kind names the screen. 2: LiveTvActivity, whose next
 * page loads once the last rows (PageScrollListener.THRESHOLD) come into view, unless a page is
 * loading (isFiltering) or the category's end was reached (isLoading).
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final Object target;
    public final GridLayoutManager manager;
    public final int kind;

    public ScrollListener(Object target, GridLayoutManager manager, int kind) {
        this.target = target;
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls on LiveTvActivity can bring the grid's end closer.
        if (kind != 2 || dy <= 0) {
            return;
        }
        LiveTvActivity act = (LiveTvActivity) target;
        // Both flags are Boolean objects that may be null; null counts as false.
        if (Boolean.TRUE.equals(act.isLoading) || Boolean.TRUE.equals(act.isFiltering)) {
            return;
        }
        // Example: with 40 items, a last visible index of 40 − THRESHOLD or more loads the next
        // page.
        if (manager.findLastVisibleItemPosition() + PageScrollListener.THRESHOLD >= manager.getItemCount()) {
            // Set before loading, so further scroll events cannot start a second page load.
            act.isFiltering = Boolean.TRUE;
            act.loadChannels();
        }
    }
}
