package lantevik.streambox.activity.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.irontvpro.app.R;

import unnamed.ChristmasCallbacks;
import unnamed.PrefManager;
import unnamed.SnowFallView;
import unnamed.ThemeUtils;

/**
 * The Christmas theme home (is_theme 6, the theme with the snow fall setting; see
 * ThemeUtils.themeHome): VUIActivity's cards, buttons and layout on the theme page's background,
 * with snow falling over it while that setting is on (the default); its movie list download is heard by
 * ChristmasCallbacks, which drive the fields below.
 */
public class ChristmasActivity extends ThemePageActivity {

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
        if (settings.preferences.getBoolean("switch_snow_fall", true)) {
            ((ViewGroup) findViewById(android.R.id.content)).addView(new SnowFallView(this));
        }
    }

    @Override
    public void loadMovies() {
        loadList(1, new ChristmasCallbacks(this, 1));
    }
}
