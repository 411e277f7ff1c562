/*
 * A clock-format setting. PrefManager.is24Hour gives the starting value, which selects one of two
 * radio buttons. TimeFormatClickListener codes 1 and 2 sit on the buttons, and
 * VisibilityClickListener code 4 with the PrefManager handles saving. format24 holds the choice
 * while the screen is open.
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
import unnamed.PrefManager;
import unnamed.ThemeUtils;
import unnamed.TimeFormatClickListener;
import unnamed.VisibilityClickListener;

public class SettingTimeFormatActivity extends BaseActivity {

    /**
     * Mirrors is24Hour; overwritten in onCreate.
     */
    public boolean format24 = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        ActivityUtils.setupWindow(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new SystemBarsPaddingListener());
        ThemeUtils.setLightBarIcons(this);
        ThemeUtils.hideBarsOnTvBox(this);
        findViewById(R.id.theme_bg).setBackgroundResource(ThemeUtils.getBackgroundRes(this));
        findViewById(R.id.iv_back_page).setOnClickListener(new TimeFormatClickListener(this, 0));
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        PrefManager settings = new PrefManager(this, 20);

        RadioGroup rg = findViewById(R.id.rg);
        format24 = settings.is24Hour();

        // The mapping is the reverse of the player screen: true checks rd_2 and false checks rd_1,
        // so rd_2 is the 24-hour button here.
        if(format24){
            rg.check(R.id.rd_2);
        } else{
            rg.check(R.id.rd_1);
        }
        findViewById(R.id.rd_1).setOnClickListener(new TimeFormatClickListener(this, 1));
        findViewById(R.id.rd_2).setOnClickListener(new TimeFormatClickListener(this, 2));

        findViewById(R.id.ll_btn_save).setOnClickListener(new VisibilityClickListener(4, this, settings));

    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_setting_time_format;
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
