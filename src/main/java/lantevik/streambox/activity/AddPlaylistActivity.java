/*
 * Form screen for adding a playlist, either by picking a file or by typing a URL, in fixed
 * landscape. Two radio buttons switch between the file and URL panels through showBrowseMode,
 * which also records the mode in isBrowse. TV boxes start in URL mode and other devices start in
 * file mode. The add, list and browse buttons hand off to PlaylistClickListener, and two
 * activity-result launchers registered in onCreate report to PlaylistPickerCallback. fileUri,
 * setLoading and resetSelection hold and show the state of the file choice and the add button, and
 * the database helper is closed in onDestroy.
 */
package lantevik.streambox.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.utils.DeviceUtils;

import com.irontvpro.app.R;


import unnamed.ActivityUtils;
import unnamed.ApiTask;
import unnamed.BackPressedCallback;
import unnamed.BaseActivity;
import unnamed.DataLoader;
import unnamed.DatabaseHelper;
import unnamed.DelayedTask;
import unnamed.Dialogs;
import unnamed.SystemBarsPaddingListener;
import unnamed.PermissionContract;
import unnamed.PermissionLauncher;
import unnamed.PlaylistClickListener;
import unnamed.PlaylistPickerCallback;
import unnamed.ThemeUtils;

public class AddPlaylistActivity extends BaseActivity {

    /**
     * These are the MPEG-URL (M3U) playlist MIME types, in their standard, extended and vendor
     * spellings.
     */
    public static final String[] MIME_TYPES = { "audio/mpegurl", "audio/x-mpegurl", "application/x-mpegurl", "application/vnd.apple.mpegurl" };

    public DataLoader dataLoader;
    public DatabaseHelper dbHelper;
    public ProgressDialog progressDialog;
    public ApiTask prefs;

    public EditText name, url;
    public TextView btnBrowse, tVBrowse;
    /**
     * The fileUri field is reset to "" by resetSelection, so an empty string means no file is
     * selected.
     */
    public String fileUri = "";
    /**
     * This is true while the file panel is shown and false while the URL panel is. In this class
     * only showBrowseMode writes it, and its initial true matches the non-TV default.
     */
    public Boolean isBrowse = true;
    public PermissionLauncher permissionLauncher;
    public PermissionLauncher pickFileLauncher;

    @SuppressLint("NonConstantResourceId")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);

        ActivityUtils.setupWindow(this);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new SystemBarsPaddingListener());

        ThemeUtils.setLightBarIcons(this);
        ThemeUtils.hideBarsOnTvBox(this);

        findViewById(R.id.theme_bg).setBackgroundResource(ThemeUtils.getBackgroundRes(this));

        progressDialog = new ProgressDialog(this);
        dataLoader = new DataLoader(this, 0);
        dbHelper = new DatabaseHelper(this);
        prefs = new ApiTask(this, 20);

        name = findViewById(R.id.et_any_name);
        url  = findViewById(R.id.et_url);
        btnBrowse = findViewById(R.id.btn_browse);
        tVBrowse  = findViewById(R.id.tv_browse);
        RadioGroup radioGroup = findViewById(R.id.rg);

        // TV boxes start with URL mode checked and focus on the name field, so the remote begins
        // on the first input.
        if (DeviceUtils.isTvBox(this)) {
            name.requestFocus();
            radioGroup.check(R.id.rd_2);
            showBrowseMode(false);
        } else {
            radioGroup.check(R.id.rd_1);
            showBrowseMode(true);
        }

        // Both radio clicks go through showBrowseMode, so the panel visibility and isBrowse always
        // change together.
        findViewById(R.id.rd_1).setOnClickListener(v -> showBrowseMode(true));
        findViewById(R.id.rd_2).setOnClickListener(v -> showBrowseMode(false));

        findViewById(R.id.ll_btn_add).setOnClickListener(new PlaylistClickListener(this, 2));
        findViewById(R.id.btn_list_users).setOnClickListener(new PlaylistClickListener(this, 3));

        btnBrowse.setOnClickListener(new PlaylistClickListener(this, 4));

        // registerForActivityResult must be called before the activity reaches STARTED, so both
        // launchers are created here in onCreate rather than when a button is pressed.
        permissionLauncher = registerForActivityResult(new PermissionContract(1),
                new PlaylistPickerCallback(this, 0)
        );
        pickFileLauncher = registerForActivityResult(new PermissionContract(2),
                new PlaylistPickerCallback(this, 1)
        );

        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 1));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            Dialogs.showExitDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Exactly one of ll_browse and ll_url is visible. Passing true shows the file panel and hides
     * the URL panel, and passing false does the reverse.
     */
    public final void showBrowseMode(boolean browse) {
        isBrowse = browse;
        findViewById(R.id.ll_browse).setVisibility(browse ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_url).setVisibility(browse ? View.GONE : View.VISIBLE);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_sign_in_playlist;
    }

    @Override
    public final void onDestroy() {
        // The helper is closed before super.onDestroy, so it can no longer be used in any later
        // teardown step.
        dbHelper.close();
        super.onDestroy();
    }

    public final void setLoading(boolean isLoading) {
        // Passing true shows the add icon, hides the progress bar and, on TV boxes, puts focus
        // back on the add button. Passing false swaps the icon for the progress bar.
        if (isLoading) {
            findViewById(R.id.iv_add).setVisibility(View.VISIBLE);
            findViewById(R.id.pb_add).setVisibility(View.GONE);
            if (DeviceUtils.isTvBox(this)) {
                findViewById(R.id.ll_btn_add).requestFocus();
            }
        } else {
            findViewById(R.id.iv_add).setVisibility(View.GONE);
            findViewById(R.id.pb_add).setVisibility(View.VISIBLE);
        }
    }

    public final void resetSelection() {
        // Setting fileUri to "" marks that no file is chosen. The browse label is blanked and the
        // browse button gets the danger background.
        fileUri = "";
        tVBrowse.setText("");
        btnBrowse.setBackgroundResource(R.drawable.focused_btn_danger);
        // Even with a zero delay, the DelayedTask is queued behind the current main-thread
        // message, so it runs after these view changes.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(this, 0), 0L);
    }
}
