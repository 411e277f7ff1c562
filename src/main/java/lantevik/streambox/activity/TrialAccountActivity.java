/*
 * Prepares a trial-account sign-in for this device. The user name is a fixed prefix plus the
 * upper-cased device ID; it is shown on screen and sent as a get_trial request through
 * RemoteLoadTask with TrialCallback. The request is sent only when a connection exists; otherwise
 * a toast appears and the add button stays hidden. updateButtonText sets the button label to
 * either create or log in, and reveals that button.
 */
package lantevik.streambox.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.NetworkUtils;

import com.irontvpro.app.R;

import unnamed.ActivationHelper;
import unnamed.ActivityUtils;
import unnamed.ApiTask;
import unnamed.BaseActivity;
import unnamed.NemoDatabaseHelper;
import unnamed.SystemBarsPaddingListener;
import unnamed.RemoteLoadTask;
import unnamed.ThemeUtils;
import unnamed.TrialCallback;
import unnamed.TrialClickListener;

public class TrialAccountActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;

    public ActivationHelper apiClient;
    public ApiTask helper;
    public NemoDatabaseHelper database;
    public ProgressDialog progressDialog;
    /**
     * Placeholder until onCreate builds the device-based name.
     */
    public String userName = "N/A";
    public TextView messageView;
    public TextView loginTextView;
    public TextView noteView;
    public LinearLayout addButtonLayout;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        super.onCreate(savedInstanceState);
        ActivityUtils.setupWindow(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new SystemBarsPaddingListener());
        ThemeUtils.setLightBarIcons(this);
        ThemeUtils.hideBarsOnTvBox(this);
        ThemeUtils.setLightBarIcons(this);

        findViewById(R.id.theme_bg).setBackgroundResource(ThemeUtils.getBackgroundRes(this));

        progressDialog = new ProgressDialog(this);
        apiClient = new ActivationHelper(this);
        helper = new ApiTask(this, 20);
        database = new NemoDatabaseHelper(this);

        ( findViewById(R.id.btn_list_users) ).setOnClickListener(new TrialClickListener(this, 0));

        // The ID part is upper-cased, so it appears the same way however getDeviceID cases it.
        userName = "WIXOS" + DeviceUtils.getDeviceID(this).toUpperCase();

        ((TextView) findViewById(R.id.tv_user_name)).setText(userName);

        messageView = findViewById(R.id.tv_msg);

        loginTextView = findViewById(R.id.tv_login_text);
        addButtonLayout = findViewById(R.id.ll_btn_add);

        noteView = findViewById(R.id.tv_msg_note);

        // This check runs after every view is bound, so an offline start still shows the user
        // name; returning here skips the request.
        if (! NetworkUtils.isConnected(this) ) {
            Toasty.makeText(this, getString(R.string.err_internet_not_connected), 0);
            return;
        }

        // Empty strings fill the last three request parameters, so the request carries only the
        // action and the user name.
        new RemoteLoadTask(new TrialCallback(this), apiClient.buildApiRequest("get_trial", userName, "", "", "")).execute();
    }

    /**
     * check true selects the create-trial label and false the login label; in both cases the
     * hidden add layout becomes visible and gets its click listener.
     */
    public static void updateButtonText(TrialAccountActivity activity, boolean check) {
        if (check) {
            activity.loginTextView.setText(activity.getString(R.string.create_trial_account));
        } else {
            activity.loginTextView.setText(activity.getString(R.string.login_trial_account));
        }
        activity.addButtonLayout.setVisibility(View.VISIBLE);
        activity.addButtonLayout.setOnClickListener(new TrialClickListener(activity, 1));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_sign_in_trial;
    }

}
