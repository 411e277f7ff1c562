package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A season row of SeriesEpisodeHolder; ClickDispatcher 19 selects the season at its position.
 */
public final class SeriesEpisodeClickTag extends RecyclerView.ViewHolder {
    /**
     * Keeps no view references; only the row's adapter position matters to the click.
     */
    public SeriesEpisodeClickTag(View itemView) {
        super(itemView);
    }
}
