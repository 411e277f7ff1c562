/*
 * Turns a tap on one of the playlist home's buttons into opening another screen of the app. The
 * screen is named by a string and resolved only when the click happens. Only the live TV and movie
 * screens get a pageType extra. The listener keeps no state beyond the activity that starts the
 * screen and the kind that picks it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Clicks of the playlist home (PlaylistActivity); kind names the view: 0 notifications,
 * 1 downloads, 2 switch user (the saved accounts), 3 settings, 4 multiple screen, 5 live TV and
 * 6 movies of the playlist (pageType "playlist").
 */
public final class ItemClickListener implements View.OnClickListener {
    public final Activity target;
    public final int kind;

    public ItemClickListener(Activity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Each kind maps to exactly one screen; the mapping is fixed when the listener is
        // constructed.
        switch (kind) {
            case 0:
                open("NotificationsActivity", null);
                break;
            case 1:
                open("DownloadActivity", null);
                break;
            case 2:
                open("UsersListActivity", null);
                break;
            case 3:
                open("SettingActivity", null);
                break;
            case 4:
                open("MultipleScreenActivity", null);
                break;
            case 5:
                open("LiveTvActivity", "playlist");
                break;
            case 6:
                open("MovieActivity", "playlist");
                break;
            // Any kind outside 0 to 6 makes the click do nothing.
            default:
                break;
        }
    }

    private void open(String screen, String pageType) {
        // The class is looked up by name in target's package at start time, so a misspelled screen
        // name compiles but makes startActivity throw ActivityNotFoundException.
        Intent intent = new Intent().setClassName(target, "lantevik.streambox.activity." + screen);
        // Kinds 0 to 4 pass null, so their screens start with no extras at all.
        if (pageType != null) {
            intent.putExtra("pageType", pageType);
        }
        target.startActivity(intent);
    }
}
