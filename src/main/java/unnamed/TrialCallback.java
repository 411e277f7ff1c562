package unnamed;

import androidx.nemosofts.material.Toasty;

import com.irontvpro.app.R;

import org.json.JSONObject;

import lantevik.streambox.activity.TrialAccountActivity;

/**
 * Result of TrialAccountActivity's trial requests (RemoteLoadTask kind 6). Without signIn: the
 * device's trial status; a line offers "log in", none "create". With signIn: the line the panel
 * gave (get_trial or add_trial) is signed in (DeviceSignInCallback 12); a refusal shows the
 * panel's MSG.
 */
public final class TrialCallback {
    public final TrialAccountActivity activity;
    public final boolean signIn;

    public TrialCallback(TrialAccountActivity activity) {
        // Without signIn this only checks the trial status.
        this(activity, false);
    }

    public TrialCallback(TrialAccountActivity activity, boolean signIn) {
        this.activity = activity;
        this.signIn = signIn;
    }

    public void onStart() {
        activity.progressDialog.show();
    }

    /**
     * success "1" when the panel gave a line, "0" when it refused, null when it can't be reached.
     */
    public void onEnd(String success, String message, JSONObject line) {
        TrialAccountActivity act = activity;
        act.progressDialog.dismiss();
        // null means the panel was not reached; the message is not shown then.
        if (success == null) {
            act.messageView.setText(act.getString(R.string.err_server_not_connected));
            return;
        }
        if (!signIn) {
            act.messageView.setText(message);
            // A line ("1") makes the button read "log in"; any other result makes it read
            // "create".
            TrialAccountActivity.updateButtonText(act, !"1".equals(success));
            return;
        }
        if (!"1".equals(success)) {
            Toasty.makeText(act, message, 0);
            return;
        }
        // Missing fields become empty strings through optString, and the type defaults to "xui".
        // The id is empty.
        UserAccount account = new UserAccount("", act.getString(R.string.trial_account_name), line.optString("user_name"),
                line.optString("user_pass"), line.optString("user_url"), line.optString("user_type", "xui"));
        new SeriesInfoTask(new DeviceSignInCallback(act, account, 12, false), account.userUrl,
                Globals.buildLoginParams(account.userName, account.userPass)).execute();
    }
}
