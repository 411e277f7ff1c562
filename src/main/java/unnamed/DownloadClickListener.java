package unnamed;

import android.view.View;

import androidx.nemosofts.material.Toasty;

import com.irontvpro.app.R;

import lantevik.streambox.activity.SettingDownloadActivity;

/**
 * Clicks of SettingDownloadActivity; kind names the view: 0 back arrow, 1 save (stores the Wi-Fi
 * and mobile-data switches, shows the new summary and closes the screen). Yes button of the
 * download dialog (Dialogs.showDownloadDialog, action): 2 TV, 3 phone; both close the dialog and
 * run action.
 */
public final class DownloadClickListener implements View.OnClickListener {
    public final SettingDownloadActivity target;
    public final int kind;

    public DownloadClickListener(SettingDownloadActivity target, int kind) {
        this.target = target;
        this.kind = kind;
        // No action here, so kinds 2 and 3 need the other constructor.
        this.action = null;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                target.finish();
                break;
            case 1:
                // apply saves in the background; EpisodeClickListener.networkAllowed reads these
                // keys with defaults true (Wi-Fi) and false (mobile).
                target.settings.preferences.edit()
                        .putBoolean("download_wifi_allowed", target.switchWifi.isChecked())
                        .putBoolean("download_mobile_allowed", target.switchMobile.isChecked())
                        .apply();
                // The summary is refreshed before the screen closes.
                target.updateSummary();
                Toasty.makeText(target, target.getString(R.string.save_success), 1);
                target.finish();
                break;
            case 2:
            case 3:
                // The shared dialog is closed before the action runs, so the action can open
                // another one.
                DialogHolder.dismiss();
                action.onAction();
                break;
            default:
                break;
        }
    }

    public final ActionRunnable action;

    public DownloadClickListener(ActionRunnable action, int kind) {
        // No screen here, so kinds 0 and 1 need the first constructor.
        this.target = null;
        this.kind = kind;
        this.action = action;
    }
}
