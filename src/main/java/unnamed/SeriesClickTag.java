package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of SeriesHolder; ClickDispatcher 18 reads the clicked row from its position.
 */
public final class SeriesClickTag extends RecyclerView.ViewHolder {
    public SeriesClickTag(View itemView) {
        super(itemView);
    }
}
