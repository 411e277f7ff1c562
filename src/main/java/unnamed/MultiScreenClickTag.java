package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of CardListHolder; ClickDispatcher 12 hands its position to the list's long-click listener.
 */
public final class MultiScreenClickTag extends RecyclerView.ViewHolder {
    /**
     * Holds no views; only its position is used.
     */
    public MultiScreenClickTag(View itemView) {
        super(itemView);
    }
}
