package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Merged click listener of DialogActivity's notice buttons; kind picks the button. 0-5: close or
 * cancel of the blocking notices (developer 0/1, vpn 2/3, maintenance 4/5), which end the screen;
 * 6: the upgrade's "do it now", which opens the app's store page.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogButtonListener(Activity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public void onClick(View v) {
        Activity activity = (Activity) target;
        // All six close and cancel kinds act the same: the shared dialog goes first, then the
        // screen ends.
        switch (kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                DialogHolder.dismiss();
                activity.finish();
                break;
            case 6:
                // The market URI names this app's own package, so the page follows the application
                // id.
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName())));
                break;
            default:
                break;
        }
    }
}
