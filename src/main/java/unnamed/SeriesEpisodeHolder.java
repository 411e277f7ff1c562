package unnamed;

import java.util.List;

/**
 * The season list of the series details screen (StringPair: label, season value); a click
 * (ClickDispatcher 19) selects the season and has callback's screen load its episodes.
 */
public final class SeriesEpisodeHolder {
    public final List<StringPair> items;
    public final ScreenCallback callback;
    /**
     * Starts at 0, so the first season counts as selected before any click.
     */
    public int selectedPosition = 0;

    public SeriesEpisodeHolder(List<StringPair> items, ScreenCallback callback) {
        this.items = items;
        this.callback = callback;
    }

    /**
     * Only stores the position; there is no range check and no reload here.
     */
    public void select(int position) {
        this.selectedPosition = position;
    }
}
