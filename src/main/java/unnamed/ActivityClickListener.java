package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Merged click listener of the dialogs that act on their activity (target); kind names the view:
 * 0 exit dialog's Yes on TV, 2 on phone (close the dialog and leave the app); 1 the popup ad's
 * image (closes the dialog and opens the ad's link, AdConfig.popupAdLink, in a browser).
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity target;

    public ActivityClickListener(Activity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
            case 2:
                // The dialog is dismissed before the activity goes away, so its window is closed
                // first.
                DialogHolder.dismiss();
                // finishAffinity closes every activity of this task's affinity below this one, not
                // just this screen.
                target.finishAffinity();
                break;
            case 1:
                DialogHolder.dismiss();
                target.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.popupAdLink)));
                break;
            default:
                break;
        }
    }
}
