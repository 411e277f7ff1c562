package lantevik.streambox.activity.ui;

import unnamed.MovieSeriesCallback;

/**
 * The sports theme home (is_theme 10, see ThemeUtils.themeHome): VUIActivity's cards, buttons and
 * layout on the theme page's background; its movie and series list downloads are heard by
 * MovieSeriesCallback (0 movies, 2 series), which drives the movie and series bars with the
 * progress fields below.
 */
public class SportsActivity extends ThemePageActivity {

    public int movieProgressValue = 0;
    public int seriesProgressValue = 0;

    @Override
    public void loadMovies() {
        // The callback's movie type is 0, not loadList's 1. Series is 2 in both.
        loadList(1, new MovieSeriesCallback(this, 0));
    }

    @Override
    public void loadSeries() {
        loadList(2, new MovieSeriesCallback(this, 2));
    }
}
