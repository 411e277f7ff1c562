/*
 * Turns a login answer into a refusal or a stored session for the screen that asked. onStart and
 * onEnd bracket the request: each screen's loading state is set on start and undone on end. The
 * answer's user_info object then picks one of three outcomes: rejected, expired or active. An
 * active line is saved in that screen's own database and written to shared preferences, with its
 * credentials encrypted by that database's cipher. The home then opens in place of the screen.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.nemosofts.material.Toasty;

import com.irontvpro.app.R;

import org.json.JSONObject;

import lantevik.streambox.activity.GetActivity;
import lantevik.streambox.activity.SignInActivity;
import lantevik.streambox.activity.SignInCodeActivity;
import lantevik.streambox.activity.SignInDeviceActivity;
import lantevik.streambox.activity.TrialAccountActivity;
import lantevik.streambox.activity.UsersListActivity;

/**
 * Merged login-result callback of SeriesInfoTask kind 0; kind names the screen that signs in. 12:
 * TrialAccountActivity's trial line, 19: a line of SignInDeviceActivity's list, 21:
 * SignInActivity's form, 22: the line of SignInCodeActivity's activation code, 26: an account of
 * UsersListActivity, 27: a login handed in to GetActivity. An active line (user_info auth 1, status
 * Active) is saved in the users table, becomes the session (login_type one_ui for Xtream lines,
 * stream for stream lines) and the home opens; otherwise the screen says why.
 */
public final class DeviceSignInCallback {
    public final Activity activity;
    public final UserAccount account;
    public final int kind;
    public final boolean flag;

    public DeviceSignInCallback(Activity activity, UserAccount account, int kind, boolean flag) {
        this.activity = activity;
        this.account = account;
        this.kind = kind;
        this.flag = flag;
    }

    /**
     * A line of the admin panel's device list (the activation code's answer, MultiPurposeHandler 19).
     */
    public DeviceSignInCallback(Activity activity, DeviceItem item, int kind, boolean flag) {
        // The item's five fields follow an empty first argument, so the saved account has an empty
        // first field.
        this(activity, new UserAccount("", item.name, item.userName, item.password, item.url, item.type), kind, flag);
    }

    public void onStart() {
        // Kinds 26 and 27 show no loading state at start.
        switch (kind) {
            case 21:
                ((SignInActivity) activity).setAddLoading(false);
                break;
            case 19:
                ((SignInDeviceActivity) activity).progressDialog.show();
                break;
            case 22:
                ((SignInCodeActivity) activity).progressDialog.show();
                break;
            case 12:
                ((TrialAccountActivity) activity).progressDialog.show();
                break;
            default:
                break;
        }
    }

    public void onEnd(String response) {
        // Each screen undoes its loading state before the answer is read, so it is undone on
        // failure too.
        if (kind == 21) {
            ((SignInActivity) activity).setAddLoading(true);
        }
        if (kind == 19) {
            ((SignInDeviceActivity) activity).progressDialog.dismiss();
        }
        if (kind == 22) {
            ((SignInCodeActivity) activity).progressDialog.dismiss();
        }
        if (kind == 12) {
            ((TrialAccountActivity) activity).progressDialog.dismiss();
        }
        // A null response means no answer at all, so the user gets a connection message instead of
        // a refusal.
        if (response == null) {
            Toasty.makeText(activity, activity.getString(R.string.err_server_not_connected), 0);
            return;
        }
        JSONObject info;
        // An answer that does not parse is treated like one without user_info and ends as
        // rejected.
        try {
            info = new JSONObject(response).optJSONObject("user_info");
        } catch (Exception e) {
            info = null;
        }
        // auth is checked before status. Auth 0 refuses as rejected whatever the status says,
        // while auth 1 with a status such as Expired refuses as expired. Active matches in any
        // letter case.
        if (info == null || info.optInt("auth") != 1) {
            refuse(false);
        } else if (!"Active".equalsIgnoreCase(info.optString("status"))) {
            refuse(true);
        } else {
            signIn(info);
        }
    }

    /**
     * An expired (true) or rejected (false) line.
     */
    private void refuse(boolean expired) {
        switch (kind) {
            case 12:
            case 21:
            case 19:
            case 22:
            case 27:
                Toasty.makeText(activity, activity.getString(expired ? R.string.account_expired_msg : R.string.account_rejected_msg), 0);
                break;
            case 26:
                // The accounts list shows its own dialog for the account in place of a toast.
                UsersListActivity.showAccountDialog((UsersListActivity) activity, account, expired);
                break;
            default:
                break;
        }
    }

    private void signIn(JSONObject info) {
        // Kind 26 and any kind not named here take UsersListActivity's database.
        NemoDatabaseHelper db = kind == 21 ? ((SignInActivity) activity).database
                : kind == 22 ? ((SignInCodeActivity) activity).database
                : kind == 12 ? ((TrialAccountActivity) activity).database
                : kind == 19 ? ((SignInDeviceActivity) activity).database
                : kind == 27 ? ((GetActivity) activity).database : ((UsersListActivity) activity).database;
        // The id saveUser returns becomes the session's user_id.
        String userId = db.saveUser(account);
        SharedPreferences.Editor editor = activity.getSharedPreferences("APPLICATION_ID_sp_lantevik", Activity.MODE_PRIVATE).edit();
        // Only userType stream gives stream; any other value, null included, gives one_ui.
        editor.putString("login_type", "stream".equals(account.userType) ? "stream" : "one_ui");
        editor.putString("user_id", userId);
        editor.putString("any_name", account.anyName);
        // Readers of these three keys must decrypt them with the same database cipher.
        editor.putString("username", db.cipher.encrypt(account.userName));
        editor.putString("password", db.cipher.encrypt(account.userPass));
        editor.putString("server_url", db.cipher.encrypt(account.userUrl));
        // A missing exp_date is stored as 0.
        editor.putString("exp_date", info.optString("exp_date", "0"));
        editor.putString("status", info.optString("status"));
        editor.putString("message", info.optString("message"));
        editor.putBoolean("first_open", false);
        editor.putBoolean("autologin", true);
        // commit writes synchronously, so the session is persisted before the home opens and this
        // screen finishes.
        editor.commit();
        ThemeUtils.openHome(activity);
        // Finishing removes the sign-in screen, so Back from the home does not return to it.
        activity.finish();
    }
}
