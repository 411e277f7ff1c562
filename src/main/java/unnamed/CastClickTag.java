package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A cast row of the movie details screen; ClickDispatcher 14 shows the name at its position.
 */
public final class CastClickTag extends RecyclerView.ViewHolder {
    /**
     * No views are looked up here; the row is read through itemView.
     */
    public CastClickTag(View itemView) {
        super(itemView);
    }
}
