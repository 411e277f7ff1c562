package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Posted step on a list at a position; kind 4: the live player's channel list, once laid out
 * (DeferredTask 3), scrolls the selected channel a third of the list height from the top again,
 * now that row sizes are known, and gives that row the focus.
 */
public final class PositionRunnable implements Runnable {
    public final int position;
    public final int kind;
    public final RecyclerView target;

    public PositionRunnable(int position, int kind, RecyclerView target) {
        this.position = position;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Only kind 4 acts. Every other kind returns without scrolling.
        if (kind != 4) {
            return;
        }
        ((LinearLayoutManager) target.getLayoutManager()).scrollToPositionWithOffset(position, target.getHeight() / 3);
        // A holder exists only for a row that is already laid out. Right after the scroll it can
        // be null, and focus is then skipped.
        RecyclerView.ViewHolder holder = target.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.requestFocus();
        }
    }
}
