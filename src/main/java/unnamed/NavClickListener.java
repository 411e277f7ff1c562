/*
 * Maps kind to an activity name under lantevik.streambox.activity and starts that activity by its
 * class name string.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Clicks of the single-URL home (SingleStreamActivity); kind names the view: 0 settings,
 * 1 notifications, 2 downloads, 3 add a URL.
 */
public final class NavClickListener implements View.OnClickListener {
    public final Activity target;
    public final int kind;

    public NavClickListener(Activity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        String screen;
        switch (kind) {
            case 0:
                screen = "SettingActivity";
                break;
            case 1:
                screen = "NotificationsActivity";
                break;
            case 2:
                screen = "DownloadActivity";
                break;
            case 3:
                screen = "AddSingleURLActivity";
                break;
            // Kinds other than 0 to 3 return without starting anything.
            default:
                return;
        }
        // setClassName pairs the target's package with the full class name; a name with no
        // matching activity makes startActivity throw ActivityNotFoundException.
        target.startActivity(new Intent().setClassName(target, "lantevik.streambox.activity." + screen));
    }
}
