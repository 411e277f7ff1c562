/*
 * Edits general settings through four checkboxes, a user-agent field and two recent-item limits.
 * All values come from PrefManager except category order, which comes from DataLoader.
 * updateLimitTexts shows movieLimit and liveLimit. The limit rows use GeneralClickListener codes 1
 * and 2, and the save button hands the widgets to GeneralSaveListener. Some controls are hidden
 * depending on the login type.
 */
package lantevik.streambox.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.nemosofts.utils.DeviceUtils;

import com.irontvpro.app.R;

import unnamed.ActivityUtils;
import unnamed.BaseActivity;
import unnamed.DataLoader;
import unnamed.GeneralClickListener;
import unnamed.GeneralSaveListener;
import unnamed.SystemBarsPaddingListener;
import unnamed.PrefManager;
import unnamed.ThemeUtils;

public class SettingGeneralActivity extends BaseActivity {

    /**
     * Shown in the two recent rows. Filled from "movie_limit" and "live_limit", each defaulting to
     * 20, and displayed by updateLimitTexts.
     */
    public int movieLimit = 0;
    public int liveLimit = 0;

    public TextView recentMovieText;
    public TextView recentLiveText;
    public DataLoader categorySettings;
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
        findViewById(R.id.iv_back_page).setOnClickListener(new GeneralClickListener(this, 0));

        boolean isTvBox = DeviceUtils.isTvBox(this);
        if (isTvBox) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        settings = new PrefManager(this, 20);
        categorySettings = new DataLoader(this, 0);

        recentMovieText = findViewById(R.id.tv_add_recently_movie);
        recentLiveText = findViewById(R.id.tv_add_recently_live);
        CheckBox checkAutoPlay = findViewById(R.id.cbox_autoplay_episode);
        // Defaults when nothing is stored: autoplay off, splash audio on, auto start on.
        checkAutoPlay.setChecked(settings.preferences.getBoolean("is_autoplay_epg", false));
        CheckBox checkCatOrderBy = findViewById(R.id.cbox_cat_reverse);
        checkCatOrderBy.setChecked(categorySettings.isCategoryReverse());
        CheckBox checkSplashAudio = findViewById(R.id.cbox_splash_audio);
        checkSplashAudio.setChecked(settings.preferences.getBoolean("splash_audio", true));
        CheckBox checkAutoStart = findViewById(R.id.cbox_auto_start);
        checkAutoStart.setChecked(settings.preferences.getBoolean("auto_start", true));
        EditText editTextAgent = findViewById(R.id.et_agent);
        editTextAgent.setText(settings.getUserAgent());

        movieLimit = settings.preferences.getInt("movie_limit", 20);
        liveLimit = settings.preferences.getInt("live_limit", 20);
        updateLimitTexts();

        // "playlist" logins hide both limit rows and the autoplay checkbox. "single_stream" hides
        // those and the category-reverse checkbox as well. Any other type shows everything. Hidden
        // views still get listeners below and are still passed to GeneralSaveListener with the
        // states loaded above.
        if (settings.getLoginType().equals("playlist")) {
            findViewById(R.id.ll_recently_movie).setVisibility(View.GONE);
            findViewById(R.id.ll_recently_live).setVisibility(View.GONE);
            checkAutoPlay.setVisibility(View.GONE);
        } else if (settings.getLoginType().equals("single_stream")) {
            findViewById(R.id.ll_recently_movie).setVisibility(View.GONE);
            findViewById(R.id.ll_recently_live).setVisibility(View.GONE);
            checkAutoPlay.setVisibility(View.GONE);
            checkCatOrderBy.setVisibility(View.GONE);
        }

        findViewById(R.id.ll_recently_movie).setOnClickListener(new GeneralClickListener(this, 1));
        findViewById(R.id.ll_recently_live).setOnClickListener(new GeneralClickListener(this, 2));

        // The widgets themselves are passed, not their current values.
        findViewById(R.id.ll_btn_save).setOnClickListener(new GeneralSaveListener(this, editTextAgent,
                checkAutoPlay, checkCatOrderBy, checkSplashAudio, checkAutoStart));

        if (isTvBox) {
            // On TV boxes the first focus goes to the autoplay checkbox.
            findViewById(R.id.cbox_autoplay_episode).requestFocus();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_setting_general;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of Back (finish) and Home (openHome) is consumed; everything else
        // goes to the superclass.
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

    /**
     * Call this after changing either limit field to refresh both labels. Each limit is written as
     * plain digits, so 20 shows as "20".
     */
    public final void updateLimitTexts() {
        recentMovieText.setText(String.valueOf(movieLimit));
        recentLiveText.setText(String.valueOf(liveLimit));
    }
}
