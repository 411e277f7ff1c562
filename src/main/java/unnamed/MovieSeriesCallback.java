/*
 * Reports a catalogue download's start and end into SportsActivity by reading and writing the
 * activity's handlers, progress bars, counters and settings directly. onStart shows the progress
 * dialog, reveals the section, zeroes its progress and schedules a ProgressRunnable. onEnd hides
 * the dialog; on success it schedules an ActivityRunnable and records the date, and on failure it
 * clears the date and shows a message. onEnd and loadPoster return early once the activity is
 * finishing; onStart does not check that.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.irontvpro.app.R;

import java.util.ArrayList;

import lantevik.streambox.activity.ui.SportsActivity;
import lantevik.streambox.activity.ui.VUIActivity;

/**
 * One callback serves both SportsActivity loads: type 0 drives the movie views and "date_movies",
 * and any other type drives the series views and "date_series"; type 1 hears the poster list
 * (loadPoster).
 */
public final class MovieSeriesCallback implements LoadListener {

    /**
     * 0 selects the movie branch, 1 skips onStart, and any other value takes the series branch.
     */
    public final int type;
    public final SportsActivity activity;

    public MovieSeriesCallback(SportsActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    /**
     * Acts only for a live activity, status "1" and a non-empty list. It shows just the first
     * PosterItem's imageUrl in iv_poster_1, with the theme placeholder for both loading and error.
     * status and items must not be null.
     */
    public void loadPoster(String status, ArrayList items) {
        SportsActivity sportsActivity = this.activity;
        if (sportsActivity.isFinishing() || !status.equals("1") || items.isEmpty()) {
            return;
        }
        ImageView imageView = sportsActivity.findViewById(R.id.iv_poster_1);
        int placeholder = ThemeUtils.getPlaceholder(sportsActivity);
        RequestCreator request = Picasso.get().load(((PosterItem) items.get(0)).imageUrl);
        request.placeholder(placeholder);
        request.error(placeholder);
        request.into(imageView, null);
    }

    /**
     * The list download's end (DataLoader): the movie or series result.
     */
    @Override
    public void onEnd(String status, String message) {
        SportsActivity sportsActivity = this.activity;
        switch (this.type) {
            case 0:
                if (!sportsActivity.isFinishing()) {
                    VUIActivity.dismissProgressDialog(sportsActivity);
                    if (status.equals("1")) {
                        // The follow-up ActivityRunnable, code 0, is posted to the movie handler
                        // with a 10 ms delay instead of running inside this callback.
                        sportsActivity.movieHandler.postDelayed(new ActivityRunnable(sportsActivity, 0), 10L);
                        // The date is stored before Strings.isUnset reads it back, so
                        // updateRenewState sees the new date on success.
                        sportsActivity.settings.updateDate("date_movies");
                        sportsActivity.updateRenewState(Strings.isUnset(sportsActivity.settings, "date_movies"), "date_movies", Boolean.FALSE);
                        Toast.makeText(sportsActivity, sportsActivity.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
                    } else {
                        // Any other status clears the stored date and hides the progress bar.
                        // Status "3" shows the message text; every other code shows the generic
                        // server error.
                        sportsActivity.settings.removeDate("date_movies");
                        // removeDate runs first, so the isUnset check passed here reflects the
                        // cleared date.
                        sportsActivity.updateRenewState(Strings.isUnset(sportsActivity.settings, "date_movies"), "date_movies", Boolean.TRUE);
                        sportsActivity.movieProgress.setVisibility(View.GONE);
                        if (status.equals("3")) {
                            Toasty.makeText(sportsActivity, Boolean.TRUE, message, 0);
                        } else {
                            Toast.makeText(sportsActivity, sportsActivity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                return;
            // Mirrors the movie branch for series, using serialsHandler, ActivityRunnable code 5,
            // "date_series" and serialsProgress.
            default:
                if (!sportsActivity.isFinishing()) {
                    VUIActivity.dismissProgressDialog(sportsActivity);
                    if (status.equals("1")) {
                        sportsActivity.serialsHandler.postDelayed(new ActivityRunnable(sportsActivity, 5), 10L);
                        sportsActivity.settings.updateDate("date_series");
                        sportsActivity.updateRenewState(Strings.isUnset(sportsActivity.settings, "date_series"), "date_series", Boolean.FALSE);
                        Toast.makeText(sportsActivity, sportsActivity.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
                    } else {
                        sportsActivity.settings.removeDate("date_series");
                        sportsActivity.updateRenewState(Strings.isUnset(sportsActivity.settings, "date_series"), "date_series", Boolean.TRUE);
                        sportsActivity.serialsProgress.setVisibility(View.GONE);
                        if (status.equals("3")) {
                            Toasty.makeText(sportsActivity, Boolean.TRUE, message, 0);
                        } else {
                            Toast.makeText(sportsActivity, sportsActivity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                return;
        }
    }

    @Override
    public final void onStart() {
        SportsActivity sportsActivity = this.activity;
        switch (this.type) {
            case 0:
                VUIActivity.showProgressDialog(sportsActivity);
                sportsActivity.findViewById(R.id.vw_movie).setVisibility(View.VISIBLE);
                sportsActivity.movieProgress.setVisibility(View.VISIBLE);
                // Reset the counter and bar to 0 before the ticking runnable is posted 20 ms
                // later, so it starts from an empty bar.
                sportsActivity.movieProgressValue = 0;
                sportsActivity.movieProgress.setProgress(0);
                // ProgressRunnable code 2 drives the movie bar on the movie handler; the series
                // branch uses code 4 on the series handler.
                sportsActivity.movieHandler.postDelayed(new ProgressRunnable(this, 2), 20L);
                return;
            case 1:
                // Type 1 has no start work: no dialog, view or progress change.
                return;
            default:
                VUIActivity.showProgressDialog(sportsActivity);
                sportsActivity.findViewById(R.id.vw_serials).setVisibility(View.VISIBLE);
                sportsActivity.serialsProgress.setVisibility(View.VISIBLE);
                // The series counter and bar are reset to 0, just as the movie branch resets its
                // own, before ticking begins.
                sportsActivity.seriesProgressValue = 0;
                sportsActivity.serialsProgress.setProgress(0);
                sportsActivity.serialsHandler.postDelayed(new ProgressRunnable(this, 4), 20L);
                return;
        }
    }
}
