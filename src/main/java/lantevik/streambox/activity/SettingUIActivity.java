/*
 * Builds a landscape settings screen that loads interface preferences into check boxes and a
 * blur-radius label, then hides options that do not fit the login type, the stored theme or the
 * download setting. It marks the active theme page among four buttons. Click listeners built with
 * this activity and a distinct index handle the back arrow, the blur-radius row and the theme
 * buttons. SaveClickListener receives every check box. saveThemeAndRestart writes a mode and page
 * into the same ThemeEngine that onCreate reads when it highlights a button.
 */
package lantevik.streambox.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.nemosofts.theme.ColorUtils;
import androidx.nemosofts.theme.ThemeEngine;
import androidx.nemosofts.utils.DeviceUtils;

import com.irontvpro.app.R;


import unnamed.AdConfig;
import unnamed.ActivityUtils;
import unnamed.BaseActivity;
import unnamed.SystemBarsPaddingListener;
import unnamed.PrefManager;
import unnamed.SaveClickListener;
import unnamed.SettingClickListener;
import unnamed.ThemeUtils;

public class SettingUIActivity extends BaseActivity {

    /**
     * Public, like the other fields, so it is reachable from the listeners constructed with this
     * activity; onCreate reads every toggle's starting state from it.
     */
    public PrefManager prefs;
    /**
     * The four theme labels are kept as fields so the page switch at the end of onCreate can
     * restyle them; tvBlurRadius shows the current radius.
     */
    public TextView tvBlurRadius, tvClassic, tvDarkGrey, tvDark, tvDarkBlue;
    /**
     * Holds 0 only until onCreate copies in the stored blur_radius, after which it matches the
     * number shown in tvBlurRadius.
     */
    public int blurRadius = 0;
    public ThemeEngine themeEngine;

    /**
     * Layout resource reported to BaseActivity through this override.
     */
    @Override
    public final int getLayoutId() {
        return R.layout.activity_setting_ui;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Orientation is requested before super.onCreate, ahead of any view setup.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        ActivityUtils.setupWindow(this);
        View themeBg = findViewById(R.id.theme_bg);
        SystemBarsPaddingListener insetsListener = new SystemBarsPaddingListener();
        ViewCompat.setOnApplyWindowInsetsListener(themeBg, insetsListener);
        ThemeUtils.setLightBarIcons(this);
        ThemeUtils.hideBarsOnTvBox(this);
        findViewById(R.id.theme_bg).setBackgroundResource(ThemeUtils.getBackgroundRes(this));
        // Kept in a field because onCreate reads its theme page for highlighting and
        // saveThemeAndRestart writes to it.
        themeEngine = new ThemeEngine(this);

        // The back arrow gets its listener first and is then hidden on TV boxes.
        findViewById(R.id.iv_back_page).setOnClickListener(new SettingClickListener(this, 0));
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        prefs = new PrefManager(this, 20);

        // shimmering effect
        CheckBox cboxShimmeringHome = findViewById(R.id.cbox_shimmering_home);
        CheckBox cboxShimmeringDetails = findViewById(R.id.cbox_shimmering_details);
        cboxShimmeringHome.setChecked(prefs.isShimmeringHome());
        cboxShimmeringDetails.setChecked(prefs.isShimmeringDetails());

        // card title hide or show
        CheckBox cboxCardTitle = findViewById(R.id.cbox_card_title);
        // Missing keys default to true, so with nothing stored the card title, cast, download,
        // snow fall, subtitle and VR toggles all start checked.
        cboxCardTitle.setChecked(prefs.preferences.getBoolean("ui_card_title", true));

        // ui cast
        CheckBox cboxCast = findViewById(R.id.cbox_cast);
        cboxCast.setChecked(prefs.preferences.getBoolean("ui_cast", true));

        // ui download
        CheckBox cboxDownload = findViewById(R.id.cbox_download);
        cboxDownload.setChecked(prefs.preferences.getBoolean("ui_download", true));
        // Download stays hidden whenever downloads are off, whatever its stored check state; the
        // login-type block below can hide it as well.
        if (!prefs.isDownloadEnabled()) {
            cboxDownload.setVisibility(View.GONE);
        }

        // ui snow fall
        int currentTheme = prefs.preferences.getInt("is_theme", 0);
        CheckBox cboxSnowFall = findViewById(R.id.cbox_snow_fall);
        cboxSnowFall.setChecked(prefs.preferences.getBoolean("switch_snow_fall", true));
        // The snow toggle is shown only when is_theme is exactly 6.
        if (currentTheme == 6) cboxSnowFall.setVisibility(View.VISIBLE);
        else cboxSnowFall.setVisibility(View.GONE);

        // ui player
        CheckBox cboxSubtitle = findViewById(R.id.cbox_subtitle);
        CheckBox cboxVr = findViewById(R.id.cbox_vr);
        cboxSubtitle.setChecked(prefs.preferences.getBoolean("ui_player_subtitle", true));
        cboxVr.setChecked(prefs.preferences.getBoolean("ui_player_vr", true));
        // blur image radius
        tvBlurRadius = findViewById(R.id.tv_blur_radius);
        int radius = 80;
        // SharedPreferences.getInt throws ClassCastException when the key holds another type; the
        // catch then keeps 80, the same default used for a missing key.
        try {
            radius = prefs.preferences.getInt("blur_radius", 80);
        } catch (Exception e) {
            // keep the default radius
        }
        blurRadius = radius;
        tvBlurRadius.setText(String.valueOf(radius));

        // Each SettingClickListener is built with a distinct index: 0 for back, 1 for this row, 2
        // to 5 for the theme buttons.
        findViewById(R.id.ll_blur_radius).setOnClickListener(new SettingClickListener(this, 1));

        // All eight check boxes reach the save listener, hidden ones included, each carrying the
        // checked state loaded above.
        findViewById(R.id.ll_btn_save).setOnClickListener(new SaveClickListener(this, cboxCardTitle, cboxDownload, cboxCast, cboxShimmeringHome, cboxShimmeringDetails, cboxSubtitle, cboxVr, cboxSnowFall));

        // playlist hides the detail shimmer, cast, download and blur row; single_stream hides
        // those plus the card title; any other login type keeps them all.
        if (prefs.getLoginType().equals("playlist")) {
            cboxShimmeringDetails.setVisibility(View.GONE);
            cboxCast.setVisibility(View.GONE);
            cboxDownload.setVisibility(View.GONE);
            findViewById(R.id.ll_blur_radius).setVisibility(View.GONE);

        } else if (prefs.getLoginType().equals("single_stream")) {
            cboxShimmeringDetails.setVisibility(View.GONE);
            cboxCast.setVisibility(View.GONE);
            cboxDownload.setVisibility(View.GONE);
            cboxCardTitle.setVisibility(View.GONE);
            findViewById(R.id.ll_blur_radius).setVisibility(View.GONE);
        }

        // The theme row appears and takes focus for is_theme 1 and 4 to 10; for 0, 2, 3 or any
        // other value it is hidden.
        if (
                currentTheme == 1 ||
                        currentTheme == 4 ||
                        currentTheme == 5 ||
                        currentTheme == 6 ||
                        currentTheme == 7 ||
                        currentTheme == 8 ||
                        currentTheme == 9 ||
                        currentTheme == 10
        ) {
            findViewById(R.id.ll_theme).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_theme).requestFocus();
        } else {
            findViewById(R.id.ll_theme).setVisibility(View.GONE);
            // single_stream hides the card title toggle; the home shimmer toggle is then first.
            (cboxCardTitle.getVisibility() == View.VISIBLE ? cboxCardTitle : cboxShimmeringHome).requestFocus();
        }

        tvClassic = findViewById(R.id.tv_classic);
        tvDarkGrey = findViewById(R.id.tv_dark_grey);
        tvDark = findViewById(R.id.tv_dark);
        tvDarkBlue = findViewById(R.id.tv_dark_blue);

        // Listener indices do not follow page numbers: dark blue gets 4 and dark gets 5, while the
        // switch below calls dark page 1 and dark blue page 3.
        tvClassic.setOnClickListener(new SettingClickListener(this, 2));
        tvDarkGrey.setOnClickListener(new SettingClickListener(this, 3));
        tvDarkBlue.setOnClickListener(new SettingClickListener(this, 4));
        tvDark.setOnClickListener(new SettingClickListener(this, 5));

        // 0 classic, 1 dark, 2 dark grey, 3 dark blue
        switch (themeEngine.getThemePage()) {
            case 0:
                tvClassic.setBackgroundResource(R.drawable.focused_btn_accent);
                tvDarkGrey.setBackgroundResource(R.drawable.focused_save_btn);
                tvDarkBlue.setBackgroundResource(R.drawable.focused_save_btn);
                tvDark.setBackgroundResource(R.drawable.focused_save_btn);
                tvClassic.setTextColor(ColorUtils.colorWhite(this));
                tvDarkGrey.setTextColor(ColorUtils.colorTitle(this));
                tvDarkBlue.setTextColor(ColorUtils.colorTitle(this));
                tvDark.setTextColor(ColorUtils.colorTitle(this));
                break;
            case 1:
                tvClassic.setBackgroundResource(R.drawable.focused_save_btn);
                tvDarkGrey.setBackgroundResource(R.drawable.focused_save_btn);
                tvDarkBlue.setBackgroundResource(R.drawable.focused_save_btn);
                tvDark.setBackgroundResource(R.drawable.focused_btn_accent);
                tvClassic.setTextColor(ColorUtils.colorTitle(this));
                tvDarkGrey.setTextColor(ColorUtils.colorTitle(this));
                tvDarkBlue.setTextColor(ColorUtils.colorTitle(this));
                tvDark.setTextColor(ColorUtils.colorWhite(this));
                break;
            case 2:
                tvClassic.setBackgroundResource(R.drawable.focused_save_btn);
                tvDarkGrey.setBackgroundResource(R.drawable.focused_btn_accent);
                tvDarkBlue.setBackgroundResource(R.drawable.focused_save_btn);
                tvDark.setBackgroundResource(R.drawable.focused_save_btn);
                tvClassic.setTextColor(ColorUtils.colorTitle(this));
                tvDarkGrey.setTextColor(ColorUtils.colorWhite(this));
                tvDarkBlue.setTextColor(ColorUtils.colorTitle(this));
                tvDark.setTextColor(ColorUtils.colorTitle(this));
                break;
            case 3:
                tvClassic.setBackgroundResource(R.drawable.focused_save_btn);
                tvDarkGrey.setBackgroundResource(R.drawable.focused_save_btn);
                tvDarkBlue.setBackgroundResource(R.drawable.focused_btn_accent);
                tvDark.setBackgroundResource(R.drawable.focused_save_btn);
                tvClassic.setTextColor(ColorUtils.colorTitle(this));
                tvDarkGrey.setTextColor(ColorUtils.colorTitle(this));
                tvDarkBlue.setTextColor(ColorUtils.colorWhite(this));
                tvDark.setTextColor(ColorUtils.colorTitle(this));
                break;
        }
    }

    /**
     * The recreate call re-runs onCreate, so the new page gets highlighted. The needsRecreate
     * flag is set so that the other screens know they must rebuild with the new theme.
     */
    public final void saveThemeAndRestart(Boolean isTv, int page) {
        // isTv goes straight to setThemeMode, and both engine writes happen before recreate so the
        // rebuilt screen reads the new values.
        themeEngine.setThemeMode(isTv);
        themeEngine.setThemePage(page);
        AdConfig.needsRecreate = true;
        recreate();
    }
}
