/*
 * Multi-screen settings: a checkbox bound to the "is_screen" preference (default true) and a
 * preview image picked by updateScreenImage from "screen_data". The select button goes to
 * MultiScreenClickListener with code 1, and the save button to VisibilityClickListener with code 2
 * and the checkbox. updateScreenImage reads the preference on every call rather than caching it,
 * so calling it again after the stored value changes refreshes the preview.
 */
package lantevik.streambox.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.nemosofts.utils.DeviceUtils;

import com.irontvpro.app.R;

import unnamed.ActivityUtils;
import unnamed.BaseActivity;
import unnamed.SystemBarsPaddingListener;
import unnamed.MultiScreenClickListener;
import unnamed.PrefManager;
import unnamed.ThemeUtils;
import unnamed.VisibilityClickListener;

public class SettingMultiScreenActivity extends BaseActivity {

    /**
     * Kept as a field so updateScreenImage can swap the picture on later calls.
     */
    public ImageView screenImage;
    public PrefManager settings;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        ActivityUtils.setupWindow(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new SystemBarsPaddingListener());
        ThemeUtils.setLightBarIcons(this);
        ThemeUtils.hideBarsOnTvBox(this);
        findViewById(R.id.theme_bg).setBackgroundResource(ThemeUtils.getBackgroundRes(this));
        findViewById(R.id.iv_back_page).setOnClickListener(new MultiScreenClickListener(this, 0));

        boolean isTvBox = DeviceUtils.isTvBox(this);
        if (isTvBox) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        settings = new PrefManager(this, 20);
        screenImage = findViewById(R.id.iv_screen);

        CheckBox checkScreen = findViewById(R.id.cbox_screen);
        checkScreen.setChecked(settings.preferences.getBoolean("is_screen", true));

        findViewById(R.id.btn_select).setOnClickListener(new MultiScreenClickListener(this, 1));

        findViewById(R.id.ll_btn_save).setOnClickListener(new VisibilityClickListener(2, this, checkScreen));

        // Runs after screenImage has been found, since updateScreenImage writes to it.
        updateScreenImage();

        if (isTvBox) {
            // On TV boxes the checkbox takes the first focus.
            checkScreen.requestFocus();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_setting_multi_screen;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of Back (finish) and Home (openHome) is consumed; other keys go to
        // the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_HOME) {
            ThemeUtils.openHome(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void updateScreenImage() {
        // The stored value defaults to 5. Values 1 to 5 pick the matching drawable, so 3 shows
        // screen_three. Any other value leaves the current image unchanged.
        int selectedScreen = settings.preferences.getInt("screen_data", 5);
        if (selectedScreen == 1) {
            screenImage.setImageResource(R.drawable.screen_one);
        } else if (selectedScreen == 2) {
            screenImage.setImageResource(R.drawable.screen_two);
        } else if (selectedScreen == 3) {
            screenImage.setImageResource(R.drawable.screen_three);
        } else if (selectedScreen == 4) {
            screenImage.setImageResource(R.drawable.screen_four);
        } else if (selectedScreen == 5) {
            screenImage.setImageResource(R.drawable.screen_five);
        }
    }

}
