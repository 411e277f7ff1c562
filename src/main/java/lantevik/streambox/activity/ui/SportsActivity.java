package lantevik.streambox.activity.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import unnamed.PrefManager;

/**
 * The sports theme home (is_theme 10, see ThemeUtils.themeHome): the cards, buttons and list
 * downloads of VUIActivity; its movie and series list downloads are heard by MovieSeriesCallback.
 */
public class SportsActivity extends VUIActivity {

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
}
