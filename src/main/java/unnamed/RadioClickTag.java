package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of RadioHolder; ClickDispatcher 17 plays the station at its position.
 */
public final class RadioClickTag extends RecyclerView.ViewHolder {
    /**
     * Keeps no views of its own; the click reads its adapter position.
     */
    public RadioClickTag(View itemView) {
        super(itemView);
    }
}
