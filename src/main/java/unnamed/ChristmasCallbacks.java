/*
 * Handles ChristmasActivity's movie loading and login results. onStart shows a progress dialog and
 * a zeroed movie progress bar and schedules a progress step; onEnd dismisses the dialog and, on
 * status "1", schedules follow-up work, records the update and confirms with a toast, while any
 * other status clears the record, hides the bar and shows an error. onLoginEnd saves the login
 * details on success. Every callback reads and writes the activity's fields directly, and onEnd
 * and onLoginEnd do nothing once the activity is finishing.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;

import com.irontvpro.app.R;

import lantevik.streambox.activity.ui.ChristmasActivity;
import lantevik.streambox.activity.ui.VUIActivity;

public final class ChristmasCallbacks implements LoadListener, LoginListener {
    public final int mode;
    public final ChristmasActivity activity;

    public ChristmasCallbacks(ChristmasActivity chris, int mode) {
        this.mode = mode;
        this.activity = chris;
    }

    private final void noOp() {}

    @Override
    public final void onStart() {
        switch (this.mode) {
            case 0:
                break;
            default:
                ChristmasActivity chris = this.activity;
                VUIActivity.showProgressDialog(chris);
                chris.findViewById(R.id.vw_movie).setVisibility(View.VISIBLE);
                chris.movieProgress.setVisibility(View.VISIBLE);
                chris.movieProgressValue = 0;
                chris.movieProgress.setProgress(0);
                // The progress value is reset to 0 before the first step is posted, so that step,
                // 20 ms later, starts from an empty bar.
                chris.movieHandler.postDelayed(new IndexedRunnable(this, 10), 20L);
                break;
        }
    }

    @Override
    public void onEnd(String status, String message) {
        ChristmasActivity chris = this.activity;
        if (chris.isFinishing()) {
            return;
        }
        VUIActivity.dismissProgressDialog(chris);
        if (status.equals("1")) {
            chris.movieHandler.postDelayed(new ChristmasRunnable(chris, 0), 10L);
            chris.settings.updateDate("date_movies");
            chris.updateRenewState(Strings.isUnset(chris.settings, "date_movies"), "date_movies", Boolean.FALSE);
            Toast.makeText(chris, chris.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
        } else {
            chris.settings.removeDate("date_movies");
            chris.updateRenewState(Strings.isUnset(chris.settings, "date_movies"), "date_movies", Boolean.TRUE);
            chris.movieProgress.setVisibility(View.GONE);
            // Status "3" shows the message from the server; every other failure status shows the
            // generic not-connected text.
            if (status.equals("3")) {
                Toasty.makeText(chris, Boolean.TRUE, message, 0);
            } else {
                Toast.makeText(chris, chris.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onLoginEnd(String status, UserDetails userDetails, ServerDetails serverDetails, String message) {
        ChristmasActivity chris = this.activity;
        if (!chris.isFinishing()) {
            if (status.equals("1")) {
                chris.settings.setLoginDetails(userDetails, serverDetails);
                // Marks the session as logged in next to the saved details.
                chris.settings.editor.putBoolean("islogged", true);
                chris.settings.editor.apply();
            }
        }
    }
}
