package lantevik.streambox.activity.ui;

import android.os.Bundle;

import com.irontvpro.app.R;

import unnamed.ThemeUtils;

/**
 * A theme home drawn on the theme page's background (is_theme 1, 4-10, see ThemeUtils.themeHome):
 * VUIActivity's cards, buttons and layout.
 */
public class ThemePageActivity extends VUIActivity {

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // This runs in onPostCreate, after the layout is set, so theme_bg can be found. ThemeUtils
        // picks the resource for this context.
        findViewById(R.id.theme_bg).setBackgroundResource(ThemeUtils.getBackgroundRes(this));
    }
}
