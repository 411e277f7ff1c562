/*
 * Lets the user choose whether downloads may use Wi-Fi and mobile data. Two checkboxes are loaded
 * from "download_wifi_allowed" (default true) and "download_mobile_allowed" (default false).
 * updateSummary recomputes a summary line from the checkbox states. The save button and the back
 * arrow go to DownloadClickListener with codes 1 and 0; this class itself writes no preferences.
 */
package lantevik.streambox.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.nemosofts.utils.DeviceUtils;

import com.irontvpro.app.R;

import unnamed.ActivityUtils;
import unnamed.BaseActivity;
import unnamed.DownloadClickListener;
import unnamed.SystemBarsPaddingListener;
import unnamed.PrefManager;
import unnamed.ThemeUtils;

public class SettingDownloadActivity extends BaseActivity {

    public CheckBox switchWifi;
    public CheckBox switchMobile;
    public PrefManager settings;
    public TextView summaryText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        ActivityUtils.setupWindow(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new SystemBarsPaddingListener());
        ThemeUtils.setLightBarIcons(this);
        ThemeUtils.hideBarsOnTvBox(this);
        findViewById(R.id.theme_bg).setBackgroundResource(ThemeUtils.getBackgroundRes(this));
        findViewById(R.id.iv_back_page).setOnClickListener(new DownloadClickListener(this, 0));
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        settings = new PrefManager(this, 20);
        summaryText = findViewById(R.id.tv_download_network_summary);
        switchWifi = findViewById(R.id.switch_wifi);
        // setChecked runs before the change listeners are attached below, so these initial values
        // do not update the summary by themselves.
        switchWifi.setChecked(settings.preferences.getBoolean("download_wifi_allowed", true));
        switchMobile = findViewById(R.id.switch_mobile);
        switchMobile.setChecked(settings.preferences.getBoolean("download_mobile_allowed", false));

        findViewById(R.id.ll_btn_save).setOnClickListener(new DownloadClickListener(this, 1));

        // Sets the summary from the initial checkbox states, and again on each change to them.
        updateSummary();
        switchWifi.setOnCheckedChangeListener((button, checked) -> updateSummary());
        switchMobile.setOnCheckedChangeListener((button, checked) -> updateSummary());
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_setting_download;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of Back and Home is handled here. Back closes the screen, Home
        // hands off to ThemeUtils.openHome, and both consume the event. Every other key goes to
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

    public final void updateSummary() {
        // Four cases come from the two flags: both checked gives the "any" text, one checked gives
        // the matching single-network text, and neither gives the blocked text. With the defaults
        // (Wi-Fi true, mobile false) the screen opens on the Wi-Fi-only summary.
        boolean onWifi = switchWifi.isChecked();
        boolean onMobile = switchMobile.isChecked();
        int summaryRes;
        if (onWifi && onMobile) {
            summaryRes = R.string.download_network_summary_any;
        } else if (onWifi) {
            summaryRes = R.string.download_network_summary_wifi_only;
        } else if (onMobile) {
            summaryRes = R.string.download_network_summary_mobile_only;
        } else {
            summaryRes = R.string.download_network_summary_blocked;
        }
        summaryText.setText(summaryRes);
    }
}
