package lantevik.streambox.activity.ui;

import android.os.Bundle;
import android.view.ViewGroup;

import unnamed.ChristmasCallbacks;
import unnamed.SnowFallView;

/**
 * The Christmas theme home (is_theme 6, the theme with the snow fall setting; see
 * ThemeUtils.themeHome): VUIActivity's cards, buttons and layout on the theme page's background,
 * with snow falling over it while that setting is on (the default); its movie list download is heard by
 * ChristmasCallbacks, which drive the movie bar with the progress field below.
 */
public class ChristmasActivity extends ThemePageActivity {

    public int movieProgressValue = 0;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Added to the content frame after the layout, so the snow draws above the theme page. A
        // missing setting counts as on.
        if (settings.preferences.getBoolean("switch_snow_fall", true)) {
            ((ViewGroup) findViewById(android.R.id.content)).addView(new SnowFallView(this));
        }
    }

    @Override
    public void loadMovies() {
        // The callbacks get type 1, the movie list, and drive movieProgressValue.
        loadList(1, new ChristmasCallbacks(this, 1));
    }
}
