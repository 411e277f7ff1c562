package unnamed;

import androidx.nemosofts.material.Toasty;

import com.irontvpro.app.R;

import lantevik.streambox.activity.OpenVPNActivity;

/**
 * Runnable on the UI thread that shows a server's answer status; kind 6: OpenVPNActivity's config
 * fetch was answered with status (not 200).
 */
public final class ShowStatusTask implements Runnable {
    public final int status;
    public final int kind;
    public final Object target;

    public ShowStatusTask(int status, int kind, Object target) {
        this.status = status;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6: {
                // For kind 6, target must be an OpenVPNActivity, or this cast throws.
                OpenVPNActivity act = (OpenVPNActivity) target;
                // The status code is put into the message, so an answer of 404 shows 404 in the
                // text.
                Toasty.makeText(act, true, act.getString(R.string.err_vpn_fetch_status, status), 0);
                break;
            }
            default:
                break;
        }
    }
}
