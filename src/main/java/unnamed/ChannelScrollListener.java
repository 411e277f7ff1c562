package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LiveFragment's channel grid: near its end (PageScrollListener.THRESHOLD rows) the next page
 * loads, unless a page is loading (isLoadingCategory) or the category's end was reached
 * (isRefreshing).
 */
public final class ChannelScrollListener extends RecyclerView.OnScrollListener {
    public final LiveFragment fragment;
    public final GridLayoutManager manager;
    public final Context context;

    public ChannelScrollListener(LiveFragment fragment, GridLayoutManager manager, Context context) {
        this.fragment = fragment;
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls can load; dy 0 comes from layout passes. Boolean.TRUE.equals
        // treats a null flag as false.
        if (dy <= 0 || Boolean.TRUE.equals(fragment.isRefreshing) || Boolean.TRUE.equals(fragment.isLoadingCategory)) {
            return;
        }
        // For example, with 50 items and the last visible at position 45, a load starts when
        // THRESHOLD is at least 5.
        if (manager.findLastVisibleItemPosition() + PageScrollListener.THRESHOLD >= manager.getItemCount()) {
            // The flag is set before loading so the next scroll events do not start a second load.
            fragment.isLoadingCategory = Boolean.TRUE;
            fragment.loadChannels();
        }
    }
}
