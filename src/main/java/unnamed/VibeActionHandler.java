package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.irontvpro.app.R;

import lantevik.streambox.activity.UsersListActivity;
import lantevik.streambox.activity.ui.VUIActivity;

public final class VibeActionHandler implements ActionRunnable, OnLogoutListener, ActionTrigger {
    /**
     * Fixed at construction; it decides only which click method onAction calls.
     */
    public final int action;
    public final VUIActivity activity;

    public VibeActionHandler(VUIActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onAction() {
        switch (this.action) {
            case 0:
                activity.onLiveClick();
                return;
            case 2:
                activity.onShowClick();
                return;
            case 3:
                activity.onShowClick();
                return;
            case 4:
                activity.onMovieClick();
                return;
            case 5:
                activity.onMovieClick();
                return;
            case 6:
                activity.onLiveClick();
                return;
            default:
                // For example, code 1 has no case of its own and lands here.
                activity.onLiveClick();
                return;
        }
    }

    @Override
    public void onLogout() {
        Intent intent = new Intent(activity, UsersListActivity.class);
        // When nobody is signed in, the user list is opened with "from" set to "app" and nothing
        // is cleared.
        if (activity.settings.isLogged()) {
            // Signed in: clear the stored user data and start a fresh task
            new DataLoader(activity, 0).clearCachedLists();
            activity.settings.logout();
            // The back stack is dropped after logout.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("from", "");
            Toast.makeText(activity, activity.getString(R.string.logout_success), Toast.LENGTH_SHORT).show();
        } else {
            intent.putExtra("from", "app");
        }
        activity.startActivity(intent);
        // The activity is finished whichever branch ran, so back navigation does not return to it.
        activity.finish();
    }
}
