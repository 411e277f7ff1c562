/*
 * Shows the account details in landscape: the name, a formatted expiry date, a countdown of
 * remaining days, a status badge and an optional note. All of these are read once in onCreate from
 * a new ApiTask and its SharedPreferences, so the values change only when the activity is created
 * again. Back closes the screen and Home is sent to ThemeUtils.openHome.
 */
package lantevik.streambox.activity;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.FormatUtils;

import com.irontvpro.app.R;

import java.util.concurrent.TimeUnit;

import unnamed.BackClickListener;
import unnamed.ActivityUtils;
import unnamed.SystemBarsPaddingListener;
import unnamed.ThemeUtils;
import unnamed.BaseActivity;
import unnamed.ApiTask;

public class ProfileActivity extends BaseActivity {


    public ApiTask userData;
    /**
     * Every view is bound in onCreate and filled there once; none of them is updated afterwards.
     */
    public TextView profileName, cardExpiry, daysLeft, daysLabel, appVersion, profileNote, activeStatus, activeNone;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_profile;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        ActivityUtils.setupWindow(this);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new SystemBarsPaddingListener());
        ThemeUtils.setLightBarIcons(this);
        ThemeUtils.hideBarsOnTvBox(this);

        this.userData = new ApiTask(this, 20);

        findViewById(R.id.theme_bg).setBackgroundResource(
                ThemeUtils.getBackgroundRes(this));

        // On TV boxes the on-screen back arrow is hidden and the remote's Back key, handled in
        // onKeyDown, closes the screen instead.
        findViewById(R.id.iv_back_page).setOnClickListener(new BackClickListener(this,24));
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        profileName = findViewById(R.id.tv_profile_name);
        cardExpiry = findViewById(R.id.tv_card_expiry);
        daysLeft = findViewById(R.id.tv_days_left);
        daysLabel = findViewById(R.id.tv_days_label);
        appVersion = findViewById(R.id.tv_app_version);
        profileNote = findViewById(R.id.tv_profile_note);
        activeStatus = findViewById(R.id.tv_active);
        activeNone = findViewById(R.id.tv_active_none);

        profileName.setText(userData.getName());
        appVersion.setText("7");
        // The same raw expiry value is also parsed below for the countdown.
        cardExpiry.setText(FormatUtils.convertIntToDate(userData.getUserExpire(), "d MMMM yyyy"));

        // Days until userData.getUserExpire(); a dash if unknown.
        long expire = 0;
        try {
            // String.valueOf turns a null result into "null", which the next check treats like an
            // empty value.
            String raw = String.valueOf(userData.getUserExpire()).trim();
            if (!raw.isEmpty() && !"null".equalsIgnoreCase(raw)) {
                expire = Long.parseLong(raw);
                // Values under 100000000000 are taken as epoch seconds, so 1700000000 becomes
                // 1700000000000 ms; larger values are already milliseconds, and text that fails to
                // parse leaves expire at 0.
                if (expire > 0 && expire < 100000000000L) {
                    expire *= 1000L; // seconds to milliseconds
                }
            }
        } catch (Exception ignored) {
        }

        if (expire <= 0) {
            daysLeft.setText("—");
            daysLabel.setText("");
        } else {
            // toDays truncates toward zero, so 30 hours ahead gives 1 day, 12 hours ahead gives 0
            // (expires today), and an expiry up to a day in the past also gives 0 rather than a
            // negative count.
            long days = TimeUnit.MILLISECONDS.toDays(expire - System.currentTimeMillis());
            if (days < 0) {
                daysLeft.setText("0");
                daysLabel.setText(R.string.profile_expired);
                daysLeft.setTextColor(0xFFFF8A8B); // red
            } else if (days == 0) {
                daysLeft.setText("0");
                daysLabel.setText(R.string.profile_expires_today);
                daysLeft.setTextColor(0xFFFF8A8B); // red
            } else {
                daysLeft.setText(String.valueOf(days));
                daysLabel.setText(days == 1 ? R.string.profile_day_left : R.string.profile_days_left);
                // Counts from 1 to 14 get the warning colour and larger counts get white; the
                // label is singular only for exactly 1.
                daysLeft.setTextColor(days <= 14 ? 0xFFE0A11A : 0xFFFFFFFF);
            }
        }

        // The comparison ignores case; any other status, including a missing one, hides the active
        // badge and shows the raw text, which is empty when the key is absent.
        if ("Active".equalsIgnoreCase(((SharedPreferences) userData.prefs).getString("status", ""))) {
            activeStatus.setVisibility(View.VISIBLE);
            activeNone.setVisibility(View.GONE);
        } else {
            activeStatus.setVisibility(View.GONE);
            activeNone.setVisibility(View.VISIBLE);
            activeNone.setText(((SharedPreferences) userData.prefs).getString("status", ""));
        }

        String note = ((SharedPreferences) userData.prefs).getString("message", "");
        // A note that is empty or only whitespace hides the view, so no blank line takes up space.
        if (note != null && !note.trim().isEmpty()) {
            profileNote.setText(note);
            profileNote.setVisibility(View.VISIBLE);
        } else {
            profileNote.setVisibility(View.GONE);
        }

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getAction()==KeyEvent.ACTION_DOWN) && (keyCode==KeyEvent.KEYCODE_BACK)) {
            finish();
            return true;
        }
        // Home is consumed here and sent to ThemeUtils.openHome; Back simply finishes the
        // activity.
        if ((event.getAction()==KeyEvent.ACTION_DOWN) && (keyCode==KeyEvent.KEYCODE_HOME)) {
            ThemeUtils.openHome(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
