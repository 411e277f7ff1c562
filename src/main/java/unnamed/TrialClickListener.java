/*
 * Handles a TrialAccountActivity button tap according to kind. One kind replaces the screen with
 * the saved-accounts list. The other checks the connection and sends a trial request whose result
 * goes to a TrialCallback in sign-in mode.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.NetworkUtils;

import com.irontvpro.app.R;

import lantevik.streambox.activity.TrialAccountActivity;
import lantevik.streambox.activity.UsersListActivity;

/**
 * Merged click listener of TrialAccountActivity's buttons; kind picks the button. 0: saved
 * accounts, 1: create the device's trial line (add_trial) or log in to it (get_trial), as the
 * button says.
 */
public final class TrialClickListener implements View.OnClickListener {
    public final TrialAccountActivity target;
    public final int kind;

    public TrialClickListener(TrialAccountActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        TrialAccountActivity act = target;
        switch (kind) {
            case 0: {
                Intent intent = new Intent(act, UsersListActivity.class);
                // CLEAR_TOP together with finish leaves the users list on top without this screen
                // behind it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from", "");
                act.startActivity(intent);
                act.finish();
                break;
            }
            case 1: {
                if (!NetworkUtils.isConnected(act)) {
                    Toasty.makeText(act, act.getString(R.string.err_internet_not_connected), 0);
                    return;
                }
                // The request type follows the button's current text, which TrialCallback's status
                // result sets. Text equal to the create-trial string sends add_trial, and anything
                // else sends get_trial.
                boolean create = act.getString(R.string.create_trial_account).contentEquals(act.loginTextView.getText());
                new RemoteLoadTask(new TrialCallback(act, true),
                        act.apiClient.buildApiRequest(create ? "add_trial" : "get_trial", act.userName, "", "", "")).execute();
                break;
            }
            default:
                break;
        }
    }
}
