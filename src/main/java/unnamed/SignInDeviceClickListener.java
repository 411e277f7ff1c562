/*
 * Turns a click on one of the sign-in screen's buttons into navigation. onClick reads the kind
 * fixed at construction and either replaces the sign-in screen with the saved-accounts list or
 * opens the VPN screen on top of it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import lantevik.streambox.activity.SignInDeviceActivity;
import lantevik.streambox.activity.UsersListActivity;

/**
 * Merged click listener of SignInDeviceActivity's buttons; kind picks the button. 0: saved
 * accounts, 1: VPN.
 */
public final class SignInDeviceClickListener implements View.OnClickListener {
    public final SignInDeviceActivity target;
    public final int kind;

    public SignInDeviceClickListener(SignInDeviceActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        SignInDeviceActivity act = target;
        switch (kind) {
            // Opens the accounts list with CLEAR_TOP and an empty from extra, then finishes so
            // that the sign-in screen leaves the back stack.
            case 0: {
                Intent intent = new Intent(act, UsersListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from", "");
                act.startActivity(intent);
                act.finish();
                break;
            }
            case 1:
                act.startActivity(new Intent().setClassName(act, "lantevik.streambox.activity.OpenVPNActivity"));
                break;
            default:
                break;
        }
    }
}
