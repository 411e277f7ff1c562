package unnamed;

import androidx.nemosofts.material.Toasty;

import com.irontvpro.app.R;

import lantevik.streambox.activity.SettingClearDataActivity;

/**
 * Delayed work of a screen; kind names it. 18: SettingClearDataActivity clears the signed-in
 * user's rows of the table id (recent lists, playback positions), then closes its progress dialog
 * and tells what was cleared.
 */
public final class ClearDataRunnable implements Runnable {
    public final SettingClearDataActivity activity;
    public final String id;
    public final String title;
    public final int kind;

    public ClearDataRunnable(SettingClearDataActivity activity, String id, String title, int kind) {
        this.activity = activity;
        this.id = id;
        this.title = title;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 18:
                // The table is cleared before the dialog closes, so the dialog stays up until
                // clearing ends.
                activity.database.clearUserTable(id);
                activity.progressDialog.dismiss();
                // title fills the message's placeholder; 1 is passed as the toast length.
                Toasty.makeText(activity, activity.getString(R.string.data_cleared, title), 1);
                break;
            // Any other kind does nothing.
            default:
                break;
        }
    }
}
