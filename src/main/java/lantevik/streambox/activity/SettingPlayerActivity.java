/*
 * A two-choice player setting backed by the "hardware_decoding" preference, which defaults to
 * true. onCreate checks a radio button from the stored value and puts PlayerClickListener codes 1
 * and 2 on the buttons. It passes the PrefManager to VisibilityClickListener with code 3 for
 * saving. hardwareDecoding holds the choice while the screen is open.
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
import unnamed.SystemBarsPaddingListener;
import unnamed.PlayerClickListener;
import unnamed.PrefManager;
import unnamed.ThemeUtils;
import unnamed.VisibilityClickListener;

public class SettingPlayerActivity extends BaseActivity {

    /**
     * Starts true, matching the preference default, and is overwritten with the stored value in
     * onCreate.
     */
    public boolean hardwareDecoding = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        ActivityUtils.setupWindow(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new SystemBarsPaddingListener());
        ThemeUtils.setLightBarIcons(this);
        ThemeUtils.hideBarsOnTvBox(this);
        findViewById(R.id.theme_bg).setBackgroundResource(ThemeUtils.getBackgroundRes(this));
        findViewById(R.id.iv_back_page).setOnClickListener(new PlayerClickListener(this, 0));
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }
        PrefManager settings = new PrefManager(this, 20);

        RadioGroup rg = findViewById(R.id.rg);
        hardwareDecoding = settings.preferences.getBoolean("hardware_decoding", true);

        // true checks rd_1 and false checks rd_2.
        if (hardwareDecoding) {
            rg.check(R.id.rd_1);
        } else {
            rg.check(R.id.rd_2);
        }
        findViewById(R.id.rd_1).setOnClickListener(new PlayerClickListener(this, 1));
        findViewById(R.id.rd_2).setOnClickListener(new PlayerClickListener(this, 2));

        findViewById(R.id.ll_btn_save).setOnClickListener(new VisibilityClickListener(3, this, settings));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_setting_player;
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
