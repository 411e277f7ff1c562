package lantevik.streambox.activity.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import unnamed.MovieSeriesCallback;
import unnamed.PrefManager;
import unnamed.ThemeUtils;

/**
 * The sports theme home (is_theme 10, see ThemeUtils.themeHome): VUIActivity's cards, buttons and
 * layout on the theme page's background; its movie and series list downloads are heard by
 * MovieSeriesCallback (0 movies, 2 series), which drives the fields below.
 */
public class SportsActivity extends ThemePageActivity {

    public PrefManager sharedPref;
    public ProgressBar seriesProgress;
    public int movieProgressValue = 0;
    public int seriesProgressValue = 0;
    public final Handler seriesHandler = serialsHandler;

    public static void onLoadStarted(SportsActivity activity) {
        showProgressDialog(activity);
    }

    public static void onLoadFinished(SportsActivity activity) {
        dismissProgressDialog(activity);
    }

    /**
     * A card's renew state (VUIActivity.updateRenewState).
     */
    public final void updateStatus(Boolean hasFlag, String key, Boolean dependentUi) {
        updateRenewState(hasFlag, key, dependentUi);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        sharedPref = settings;
        seriesProgress = serialsProgress;
    }

    @Override
    public void loadMovies() {
        loadList(1, new MovieSeriesCallback(this, 0));
    }

    @Override
    public void loadSeries() {
        loadList(2, new MovieSeriesCallback(this, 2));
    }
}
