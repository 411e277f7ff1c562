package lantevik.streambox.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.nemosofts.LauncherListener;
import androidx.nemosofts.LauncherTask;

import com.irontvpro.app.R;

import unnamed.ActivationHelper;
import unnamed.BaseActivity;
import unnamed.CallbackHolder;
import unnamed.PrefManager;
import unnamed.RemoteLoadTask;

/**
 * The app's start screen: runs the licence check (LauncherTask), then loads the app configuration
 * and goes on to the main screen; a failure shows the error dialog.
 */
public class LauncherActivity extends BaseActivity implements LauncherListener {

    /**
     * The launcher on screen, for the static calls that continue or reset the start.
     */
    public static LauncherActivity instance;
    /**
     * True while a start step runs.
     */
    public static boolean isLoading = false;

    public ProgressBar progressBar;
    public PrefManager sharedPref;
    public Dialog errorDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the licence task starts, so continueLaunch can find this screen when the
        // check answers.
        instance = this;
        progressBar = findViewById(R.id.pb_launcher);
        sharedPref = new PrefManager(this, 20);

        TextView tv_version = findViewById(R.id.tv_version);
        tv_version.setText(getString(R.string.version) + " 7");

        isLoading = true;
        new LauncherTask(this, this).execute();
    }

    @Override
    public void onStartPairing() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConnected() {
        continueLaunch();
    }

    /**
     * The licence check refused or could not be made; an empty message means no answer was read.
     */
    @Override
    public void onError(String message) {
        // The flag is cleared before the finishing check, so it is reset even when no dialog is
        // shown.
        resetState();
        // A finishing activity has no window to hold the dialog, so nothing is shown.
        if (isFinishing()) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        showErrorDialog(getString(R.string.err_license_title),
                message == null || message.isEmpty() ? getString(R.string.err_server_not_connected) : message);
    }

    /**
     * After the licence check: goes on with the start on the launcher on screen, by loading the
     * app configuration (helper app_details) from the admin panel; CallbackHolder 22 hears the
     * start and hands the result to onLauncherResult.
     */
    public static void continueLaunch() {
        LauncherActivity activity = instance;
        // Once the launcher is gone or finishing, the call does nothing and starts no
        // configuration load.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        isLoading = true;
        new RemoteLoadTask(new CallbackHolder((Object) activity, 22),
                new ActivationHelper(activity).buildApiRequest("app_details", "", "", "", ""),
                activity.sharedPref).execute();
    }

    /**
     * Goes on to DialogActivity with the notice the stored configuration calls for: maintenance,
     * developer mode or a VPN while the panel blocks them, or an available upgrade; none routes on.
     */
    public void openMainScreen() {
        SharedPreferences prefs = sharedPref.preferences;
        unnamed.AdConfig.applyConfig(prefs);
        String from = "";
        // The order sets precedence: maintenance wins over everything, and the upgrade notice
        // shows only when no block applies. An empty "from" means no notice.
        if (prefs.getBoolean("is_maintenance", false)) {
            from = "maintenance";
        } else if (prefs.getBoolean("is_developer_block", false) && isDeveloperMode()) {
            from = "developer";
        } else if (prefs.getBoolean("is_vpn_block", false) && isVpnActive()) {
            from = "vpn";
        } else if (prefs.getBoolean("app_update_status", false)) {
            from = "upgrade";
        }
        Intent intent = new Intent().setClassName(this, "lantevik.streambox.activity.DialogActivity");
        intent.putExtra("from", from);
        startActivity(intent);
        // The launcher finishes, so going back from the next screen does not return here.
        finish();
    }

    private boolean isDeveloperMode() {
        // Reads as off when the setting is absent (default 0).
        return Settings.Global.getInt(getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    private boolean isVpnActive() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm == null ? null : cm.getActiveNetwork();
        // Any missing service, network or capabilities counts as no VPN. Only the active network
        // is looked at.
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    public static void resetState() {
        isLoading = false;
    }

    /**
     * Blocking dialog with the title and message; closing it ends the app's start.
     */
    public void showErrorDialog(String title, String message) {
        // Any earlier dialog is dismissed first, so only one error dialog is ever on screen.
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        errorDialog = new Dialog(this);
        errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        errorDialog.setContentView(R.layout.dialog_app);
        ImageView iv_dialog_icon = errorDialog.findViewById(R.id.iv_dialog_icon);
        iv_dialog_icon.setImageResource(R.drawable.ic_error);
        ((TextView) errorDialog.findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) errorDialog.findViewById(R.id.tv_dialog_msg)).setText(message);
        errorDialog.findViewById(R.id.iv_dialog_close).setOnClickListener(v -> finish());
        TextView mExit = errorDialog.findViewById(R.id.tv_dialog_no);
        mExit.setText(R.string.exit);
        mExit.setOnClickListener(v -> finish());
        errorDialog.findViewById(R.id.tv_dialog_yes).setVisibility(View.GONE);
        errorDialog.findViewById(R.id.vw_dialog_bar).setVisibility(View.GONE);
        // Back and outside taps do nothing, so only the close and exit buttons end it, and both
        // finish the launcher.
        errorDialog.setCancelable(false);
        if (errorDialog.getWindow() != null) {
            errorDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            errorDialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
        }
        errorDialog.show();
        // The width is set after show(), once the window exists, so the dialog spans the screen
        // width.
        if (errorDialog.getWindow() != null) {
            errorDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
