package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lantevik.streambox.activity.FilterActivity;
import lantevik.streambox.activity.FilterPlaylistActivity;

/**
 * Scroll listener of a channel picker's list: near its end the next page loads (DeferredTask
 * kind, 7 FilterActivity, 8 FilterPlaylistActivity), unless a load runs or the list is complete.
 */
public final class PageScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Rows left below the last visible one when the next page starts loading.
     */
    public static final int THRESHOLD = 5;

    public final Object activity;
    public final LinearLayoutManager manager;
    public final int kind;

    public PageScrollListener(Object activity, LinearLayoutManager manager, int kind) {
        this.activity = activity;
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls can reach the end; upward scrolls and layout passes (dy 0) load
        // nothing.
        if (dy <= 0) {
            return;
        }
        // kind 7 casts to FilterActivity and any other value to FilterPlaylistActivity; a null
        // isLoading or isOver counts as false.
        boolean busy = kind == 7
                ? Boolean.TRUE.equals(((FilterActivity) activity).isLoading) || Boolean.TRUE.equals(((FilterActivity) activity).isOver)
                : Boolean.TRUE.equals(((FilterPlaylistActivity) activity).isLoading) || Boolean.TRUE.equals(((FilterPlaylistActivity) activity).isOver);
        // Example: with 40 rows and the last visible at 35, 35 + 5 >= 40, so the next page loads.
        if (!busy && manager.findLastVisibleItemPosition() + THRESHOLD >= manager.getItemCount()) {
            // Posted to the main looper, so the load runs after this scroll callback returns.
            new Handler(Looper.getMainLooper()).post(new DeferredTask(this, kind));
        }
    }
}
