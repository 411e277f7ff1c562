package unnamed;

import android.view.View;

/**
 * A series card of MovieCardAdapter: the movie card's views (MovieCardClickTag), clicked as a series.
 */
public final class SeriesCardClickTag extends MovieCardClickTag {
    public SeriesCardClickTag(View itemView) {
        // Uses the same views as a movie card; only its click is handled as a series.
        super(itemView);
    }
}
