package unnamed;

import android.view.View;

/**
 * A season row of SeriesEpisodeHolder; ClickDispatcher 19 selects the season at its position.
 */
public final class SeriesEpisodeClickTag extends ClickPositionSource {
    public SeriesEpisodeClickTag(View itemView) {
        super(itemView);
    }
}
