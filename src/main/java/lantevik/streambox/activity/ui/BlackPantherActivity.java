package lantevik.streambox.activity.ui;

import android.os.Bundle;

import com.irontvpro.app.R;

import unnamed.ThemeUtils;

/**
 * The Black Panther theme home (is_theme 5, see ThemeUtils.themeHome): VUIActivity's cards, buttons, list
 * downloads and layout on the theme page's background.
 */
public class BlackPantherActivity extends VUIActivity {

    /**
     * Read by DelayedTask 7 (the ads popup).
     */
    public static int UNSET_VALUE = -1;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        findViewById(R.id.theme_bg).setBackgroundResource(ThemeUtils.getBackgroundRes(this));
    }
}
