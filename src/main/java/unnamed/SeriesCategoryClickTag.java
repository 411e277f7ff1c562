package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of SeriesCategoryHolder; ClickDispatcher 6 reads the clicked row from its position.
 */
public final class SeriesCategoryClickTag extends RecyclerView.ViewHolder {
    public SeriesCategoryClickTag(View itemView) {
        // Has no fields of its own; the click reads the row from the holder's adapter position.
        super(itemView);
    }
}
