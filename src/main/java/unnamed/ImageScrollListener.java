package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

/**
 * Kind 1: the poster grids' scroll listener; while the grid moves, the grid's image requests
 * (tag "grid", TmdbImages.gridRequest) wait, and go on once it rests.
 */
public final class ImageScrollListener extends RecyclerView.OnScrollListener {
    public final Picasso target;
    public final int kind;

    public ImageScrollListener(Picasso target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Dragging and settling both pause the tag; only the idle state resumes it.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            target.resumeTag("grid");
        } else {
            target.pauseTag("grid");
        }
    }
}
