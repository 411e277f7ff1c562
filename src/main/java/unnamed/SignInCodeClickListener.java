/*
 * Handles the activation-code screen's buttons by kind. Kind 0 checks the code and the connection,
 * then sends get_activation_code through ApiRequest, and DeviceUserCallback 22 handles the answer.
 * The other kinds open the saved-accounts list or the VPN screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.NetworkUtils;

import com.irontvpro.app.R;

import lantevik.streambox.activity.SignInCodeActivity;
import lantevik.streambox.activity.UsersListActivity;

/**
 * Merged click listener of SignInCodeActivity's buttons; kind picks the button. 0: send the
 * activation code to the admin panel (get_activation_code), 1: saved accounts, 2: VPN.
 */
public final class SignInCodeClickListener implements View.OnClickListener {
    public final SignInCodeActivity target;
    public final int kind;

    public SignInCodeClickListener(SignInCodeActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        SignInCodeActivity act = target;
        switch (kind) {
            case 0: {
                String code = act.activationCodeInput.getText().toString().trim();
                // An empty code is flagged on its field and focused, and nothing is sent.
                if (code.isEmpty()) {
                    act.activationCodeInput.setError(act.getString(R.string.err_enter_activation_code));
                    act.activationCodeInput.requestFocus();
                    return;
                }
                // Without a connection only a toast appears, and the typed code stays in the
                // field.
                if (!NetworkUtils.isConnected(act)) {
                    Toasty.makeText(act, act.getString(R.string.err_internet_not_connected), 0);
                    return;
                }
                // Besides the action name, the code is the only value given to buildApiRequest;
                // the other three arguments are empty.
                new ApiRequest(new DeviceUserCallback(act, 22),
                        act.activationHelper.buildApiRequest("get_activation_code", "", "", "", code)).execute();
                break;
            }
            case 1: {
                Intent intent = new Intent(act, UsersListActivity.class);
                // As on the sign-in screen, the list replaces this screen, so Back skips it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from", "");
                act.startActivity(intent);
                act.finish();
                break;
            }
            case 2:
                act.startActivity(new Intent().setClassName(act, "lantevik.streambox.activity.OpenVPNActivity"));
                break;
            default:
                break;
        }
    }
}
