package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of CardListHolder; ClickDispatcher 11 hands its position to the list's click listener.
 */
public final class CardClickTag extends RecyclerView.ViewHolder {
    /**
     * Holds no view lookups; the row is read through itemView as given.
     */
    public CardClickTag(View itemView) {
        super(itemView);
    }
}
