/*
 * Shows and saves automatic-update settings: three checkboxes for live, movies and series, plus an
 * hour count shown as a label. Initial values come from shared preferences. Each checkbox defaults
 * to checked and the hour count defaults to 5. Saving goes through SaveClickListener, which is
 * handed the three checkbox views themselves, while the row holding the hour label has its own
 * click listener.
 */
package lantevik.streambox.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.nemosofts.utils.DeviceUtils;

import com.irontvpro.app.R;

import unnamed.AutomationClickListener;
import unnamed.BaseActivity;
import unnamed.SystemBarsPaddingListener;
import unnamed.PrefManager;
import unnamed.SaveClickListener;
import unnamed.ActivityUtils;
import unnamed.Strings;
import unnamed.ThemeUtils;

public class SettingAutomationActivity extends BaseActivity {

    public PrefManager prefManager;
    public TextView autoUpdateText;
    /**
     * Hour count read from "add_data". It is 5 when nothing has been stored yet.
     */
    public int addDataHours = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_setting_automation;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);

        ActivityUtils.setupWindow(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new SystemBarsPaddingListener());
        ThemeUtils.setLightBarIcons(this);
        ThemeUtils.hideBarsOnTvBox(this);

        findViewById(R.id.theme_bg).setBackgroundResource(ThemeUtils.getBackgroundRes(this));

        findViewById(R.id.iv_back_page).setOnClickListener(new AutomationClickListener(this, 0));

        boolean tvBox = DeviceUtils.isTvBox(this);
        if (tvBox) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        prefManager = new PrefManager(this, 20);
        autoUpdateText = findViewById(R.id.tv_auto_update);
        CheckBox autoUpdateLiveCheck = findViewById(R.id.cbox_auto_update_live);
        // Each flag defaults to true, so with no stored values all three boxes start checked.
        autoUpdateLiveCheck.setChecked(prefManager.preferences.getBoolean("auto_update_live", true));
        CheckBox autoUpdateMoviesCheck = findViewById(R.id.cbox_auto_update_movies);
        autoUpdateMoviesCheck.setChecked(prefManager.preferences.getBoolean("auto_update_movies", true));
        CheckBox autoUpdateSeriesCheck = findViewById(R.id.cbox_auto_update_series);
        autoUpdateSeriesCheck.setChecked(prefManager.preferences.getBoolean("auto_update_series", true));
        addDataHours = prefManager.preferences.getInt("add_data", 5);

        findViewById(R.id.ll_auto_update).setOnClickListener(new AutomationClickListener(this, 1));

        findViewById(R.id.ll_btn_save).setOnClickListener(new SaveClickListener(this, autoUpdateLiveCheck, autoUpdateMoviesCheck, autoUpdateSeriesCheck, 3));

        StringBuilder sb = new StringBuilder();
        // The label is built from the hour count and the " Hours" suffix, using a fresh
        // StringBuilder for each call.
        String updateString = Strings.format(addDataHours," Hours",sb);
        autoUpdateText.setText(updateString);

        // On a TV box the first checkbox takes focus, so D-pad navigation starts at the top of the
        // form.
        if (tvBox) {
            findViewById(R.id.cbox_auto_update_live).requestFocus();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // BACK finishes at once. Nothing in this handler writes the checkbox states, so unsaved
        // changes are dropped.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_HOME) {
                ThemeUtils.openHome(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
