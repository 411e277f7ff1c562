/*
 * Shows an about screen in fixed landscape. onCreate styles the window and system bars, wires back
 * handling, then fills five text views from string values read through the prefs holder and sets a
 * fixed version label. A stored value that is empty or missing is shown as "N/A". Back presses go
 * to BackClickListener, BackPressedCallback and onKeyDown, where a BACK key press finishes the
 * activity and HOME calls ThemeUtils.openHome.
 */
package lantevik.streambox.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.nemosofts.utils.DeviceUtils;

import com.irontvpro.app.R;


import unnamed.ActivityUtils;
import unnamed.ApiTask;
import unnamed.BackClickListener;
import unnamed.BackPressedCallback;
import unnamed.BaseActivity;
import unnamed.SystemBarsPaddingListener;
import unnamed.ThemeUtils;

public class AboutUsActivity extends BaseActivity {

    public ApiTask prefs;
    public TextView tV_company, tV_email, tV_website, tV_contact, tV_description, tV_version;

    @SuppressLint({"SourceLockedOrientationActivity", "SetTextI18n"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);

        ActivityUtils.setupWindow(this);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new SystemBarsPaddingListener());

        ThemeUtils.setLightBarIcons(this);
        ThemeUtils.hideBarsOnTvBox(this);

        findViewById(R.id.theme_bg).setBackgroundResource(ThemeUtils.getBackgroundRes(this));

        findViewById(R.id.iv_back_page).setOnClickListener(new BackClickListener(this, 0));
        // On TV boxes the on-screen back arrow is hidden, and the remote's BACK key is handled in
        // onKeyDown instead.
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        // prefs.prefs is cast to SharedPreferences below, so this holder must expose a
        // SharedPreferences in that field or each cast throws ClassCastException.
        prefs = new ApiTask(this, 20);

        tV_company      = findViewById(R.id.tv_company);
        tV_email        = findViewById(R.id.tv_email);
        tV_website      = findViewById(R.id.tv_website);
        tV_contact      = findViewById(R.id.tv_contact);
        tV_description  = findViewById(R.id.tv_app_des);
        tV_version      = findViewById(R.id.tv_version);

        // Each line reads its key twice, once for the empty check and once for the text. A missing
        // key yields the "" default, so missing and empty values both show "N/A". For example,
        // app_email stored as "" displays "N/A", and stored as "x" displays "x".
        tV_company.setText(TextUtils.isEmpty(((SharedPreferences) prefs.prefs).getString("app_author", "")) ? "N/A" : ((SharedPreferences) prefs.prefs).getString("app_author", ""));
        tV_email.setText(TextUtils.isEmpty(((SharedPreferences) prefs.prefs).getString("app_email", "")) ? "N/A" : ((SharedPreferences) prefs.prefs).getString("app_email", ""));
        tV_website.setText(TextUtils.isEmpty(((SharedPreferences) prefs.prefs).getString("app_website", "")) ? "N/A" : ((SharedPreferences) prefs.prefs).getString("app_website", ""));
        tV_contact.setText(TextUtils.isEmpty(((SharedPreferences) prefs.prefs).getString("app_contact", "")) ? "N/A" : ((SharedPreferences) prefs.prefs).getString("app_contact", ""));
        tV_description.setText(TextUtils.isEmpty(((SharedPreferences) prefs.prefs).getString("app_description", "")) ? "N/A" : ((SharedPreferences) prefs.prefs).getString("app_description", ""));
        // The version label is always the literal "7", whatever is stored in the preferences.
        tV_version.setText("7");

        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 0));
    }

    @SuppressLint("RestrictedApi")
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN events of BACK and HOME are consumed; every other key or action falls
        // through to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_HOME) {
            ThemeUtils.openHome(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_about_us;
    }
}
