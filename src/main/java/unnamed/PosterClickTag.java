package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of PosterAdapter; ClickDispatcher 21 hands its position to the adapter's callback.
 */
public final class PosterClickTag extends RecyclerView.ViewHolder {
    /**
     * Holds no fields of its own, only the row view.
     */
    public PosterClickTag(View itemView) {
        super(itemView);
    }
}
