package lantevik.streambox.activity.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import unnamed.PrefManager;

/**
 * The Christmas theme home (is_theme 6, the theme with the snow fall setting; see
 * ThemeUtils.themeHome): the cards, buttons and list downloads of VUIActivity; its movie list
 * download is heard by ChristmasCallbacks.
 */
public class ChristmasActivity extends VUIActivity {

    public PrefManager sharedPref;
    public ProgressBar progressBar;
    public int progress = 0;
    public final Handler handler = movieHandler;

    public static void startLoad(ChristmasActivity activity) {
        showProgressDialog(activity);
    }

    public static void finishLoad(ChristmasActivity activity) {
        dismissProgressDialog(activity);
    }

    /**
     * The movie card's renew state (VUIActivity.updateRenewState).
     */
    public final void updateSection(Boolean hasFlag, String key, Boolean dependentUi) {
        updateRenewState(hasFlag, key, dependentUi);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        sharedPref = settings;
        progressBar = movieProgress;
    }
}
