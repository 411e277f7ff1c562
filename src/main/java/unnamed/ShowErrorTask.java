package unnamed;

import androidx.nemosofts.material.Toasty;

import com.irontvpro.app.R;

import lantevik.streambox.activity.OpenVPNActivity;

/**
 * Runnable on the UI thread that reports a failed request; kind 2: OpenVPNActivity's config could
 * not be fetched (server down, bad address).
 */
public final class ShowErrorTask implements Runnable {
    public final Object target;
    public final int kind;

    public ShowErrorTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 2 is handled; any other kind does nothing.
        switch (kind) {
            case 2: {
                // For kind 2, target must be an OpenVPNActivity, or this cast throws.
                OpenVPNActivity act = (OpenVPNActivity) target;
                Toasty.makeText(act, true, act.getString(R.string.err_vpn_fetch), 0);
                break;
            }
            default:
                break;
        }
    }
}
