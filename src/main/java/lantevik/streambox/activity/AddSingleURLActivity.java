/*
 * Form screen in fixed landscape for adding a single stream by name and URL. onCreate styles the
 * window, creates the progress dialog, prefs holder and database helper, and routes the add and
 * list buttons to SingleUrlClickListener with different int arguments. The BACK key and the back
 * dispatcher go through Dialogs.showExitDialog and BackPressedCallback instead of closing the
 * screen directly. setProgressVisible swaps between the add icon and the progress bar.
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

import androidx.core.view.ViewCompat;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.utils.DeviceUtils;

import com.irontvpro.app.R;


import unnamed.ActivityUtils;
import unnamed.ApiTask;
import unnamed.BackPressedCallback;
import unnamed.BaseActivity;
import unnamed.DatabaseHelper;
import unnamed.Dialogs;
import unnamed.SystemBarsPaddingListener;
import unnamed.SingleUrlClickListener;
import unnamed.ThemeUtils;

public class AddSingleURLActivity extends BaseActivity {

    public DatabaseHelper dbHelper;
    public ProgressDialog progressDialog;
    public ApiTask prefs;

    public EditText name, url;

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
        prefs = new ApiTask(this, 20);
        dbHelper = new DatabaseHelper(this);

        name = findViewById(R.id.et_any_name);
        url = findViewById(R.id.et_url);

        findViewById(R.id.ll_btn_add).setOnClickListener(new SingleUrlClickListener(this, 0));
        findViewById(R.id.btn_list_single).setOnClickListener(new SingleUrlClickListener(this, 1));
        // On TV boxes the list button cannot take focus in touch mode, and the name field starts
        // with focus.
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.btn_list_single).setFocusableInTouchMode(false);
            name.requestFocus();
        }

        BackPressedCallback callback = new BackPressedCallback(this, 2);
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public final void onDestroy() {
        // Any exception thrown while closing the helper is swallowed, so super.onDestroy still
        // runs.
        try {
            dbHelper.close();
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // A BACK key press opens the exit dialog and is consumed; every other key goes to the
        // superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            Dialogs.showExitDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This method is static and takes the activity as an argument. With true, the add icon returns
     * and the progress bar hides after 400 ms on the main looper. With false, the progress bar
     * shows at once. For example, calling false and then true within 400 ms leaves the progress
     * bar visible until the delayed task runs.
     */
    public static void setProgressVisible(AddSingleURLActivity activity, boolean isLoading) {
        if (isLoading) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                activity.findViewById(R.id.iv_add).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.pb_add).setVisibility(View.GONE);
            }, 400);
        } else {
            activity.findViewById(R.id.iv_add).setVisibility(View.GONE);
            activity.findViewById(R.id.pb_add).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_sign_in_single_url;
    }
}
