/*
 * Handles the sign-in screen's buttons by kind. Kind 0 checks the form fields and the connection,
 * adds any missing parts to the server address and starts the login request. The other kinds open
 * the saved-accounts list, the VPN screen or the trial screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.NetworkUtils;

import com.irontvpro.app.R;

import lantevik.streambox.activity.SignInActivity;
import lantevik.streambox.activity.TrialAccountActivity;
import lantevik.streambox.activity.UsersListActivity;

/**
 * Merged click listener of SignInActivity's buttons; kind picks the button. 0: sign in with the
 * form (the server is the typed URL while "External" is selected, else the selected DNS entry),
 * 1: saved accounts, 2: VPN, 3: trial lines.
 */
public final class SignInClickListener implements View.OnClickListener {
    public final SignInActivity target;
    public final int kind;

    public SignInClickListener(SignInActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        SignInActivity act = target;
        switch (kind) {
            case 0: {
                String anyName = act.anyNameInput.getText().toString().trim();
                String userName = act.userNameInput.getText().toString().trim();
                String password = act.passwordInput.getText().toString().trim();
                // Position 0 of the DNS list stands for the typed URL; any other position takes
                // that entry's base address.
                String url = act.dnsAdapter.selectedPosition == 0
                        ? act.urlInput.getText().toString().trim()
                        : ((DnsEntry) act.dnsAdapter.items.get(act.dnsAdapter.selectedPosition)).base;
                // The || chain stops at the first empty value, so only that field gets the error
                // and the focus; an empty DNS base is also flagged on the URL field.
                if (isEmpty(act, act.anyNameInput, anyName, R.string.err_enter_any_name)
                        || isEmpty(act, act.userNameInput, userName, R.string.err_enter_user_name)
                        || isEmpty(act, act.passwordInput, password, R.string.err_enter_password)
                        || isEmpty(act, act.urlInput, url, R.string.err_enter_url)) {
                    return;
                }
                if (!NetworkUtils.isConnected(act)) {
                    Toasty.makeText(act, act.getString(R.string.err_internet_not_connected), 0);
                    return;
                }
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "http://" + url;
                }
                if (!url.endsWith("/")) {
                    url = url + "/";
                }
                // The account's source tag is "xui" or "stream", taken from the screen's
                // isXuiSource flag.
                UserAccount account = new UserAccount("", anyName, userName, password, url, act.isXuiSource ? "xui" : "stream");
                // SeriesInfoTask kind 0 posts the login and passes the answer, or null when
                // unreachable, to DeviceSignInCallback 21 together with the new account.
                new SeriesInfoTask(new DeviceSignInCallback(act, account, 21, false), url, Globals.buildLoginParams(userName, password)).execute();
                break;
            }
            case 1: {
                Intent intent = new Intent(act, UsersListActivity.class);
                // Clears the activities above the list and finishes this screen, so Back does not
                // return to the sign-in form.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from", "");
                act.startActivity(intent);
                act.finish();
                break;
            }
            case 2:
                act.startActivity(new Intent().setClassName(act, "lantevik.streambox.activity.OpenVPNActivity"));
                break;
            case 3:
                act.startActivity(new Intent(act, TrialAccountActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * An empty field gets the message and the focus.
     */
    private static boolean isEmpty(SignInActivity act, EditText input, String value, int message) {
        if (!value.isEmpty()) {
            return false;
        }
        input.setError(act.getString(message));
        input.requestFocus();
        return true;
    }
}
