/*
 * Lets the user pick one of three values of the "live_format" preference through a radio group,
 * pre-selected from the stored index. Each button has a FormatClickListener with codes 1 to 3.
 * Saving goes to VisibilityClickListener with code 1 and the PrefManager. selectedFormat holds the
 * index while the screen is open.
 */
package lantevik.streambox.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.core.view.ViewCompat;
import androidx.nemosofts.utils.DeviceUtils;

import com.irontvpro.app.R;

import unnamed.ActivityUtils;
import unnamed.BaseActivity;
import unnamed.FormatClickListener;
import unnamed.SystemBarsPaddingListener;
import unnamed.PrefManager;
import unnamed.ThemeUtils;
import unnamed.VisibilityClickListener;

public class SettingFormatActivity extends BaseActivity {

    /**
     * Index of the chosen format; it stays 0 until onCreate reads the stored value.
     */
    public int selectedFormat = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        ActivityUtils.setupWindow(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new SystemBarsPaddingListener());
        ThemeUtils.setLightBarIcons(this);
        ThemeUtils.hideBarsOnTvBox(this);
        findViewById(R.id.theme_bg).setBackgroundResource(ThemeUtils.getBackgroundRes(this));
        findViewById(R.id.iv_back_page).setOnClickListener(new FormatClickListener(this, 0));
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        PrefManager settings = new PrefManager(this, 20);
        RadioGroup rg = findViewById(R.id.rg);
        // The index maps to a button: 1 selects rd_2, 2 selects rd_3, and 0, a missing value or
        // any other number falls back to rd_1. A stored 7, for example, checks rd_1 while
        // selectedFormat still holds 7.
        selectedFormat = settings.preferences.getInt("live_format", 0);
        if (selectedFormat == 1) {
            rg.check(R.id.rd_2);
        } else if (selectedFormat == 2) {
            rg.check(R.id.rd_3);
        } else {
            rg.check(R.id.rd_1);
        }

        findViewById(R.id.rd_1).setOnClickListener(new FormatClickListener(this, 1));
        findViewById(R.id.rd_2).setOnClickListener(new FormatClickListener(this, 2));
        findViewById(R.id.rd_3).setOnClickListener(new FormatClickListener(this, 3));

        // The same PrefManager that supplied the initial index goes to the save listener.
        findViewById(R.id.ll_btn_save).setOnClickListener(new VisibilityClickListener(1, this, settings));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_setting_format;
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
}
