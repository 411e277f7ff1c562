package unnamed;

import android.widget.ImageView;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.irontvpro.app.R;

import java.util.ArrayList;

import lantevik.streambox.activity.ui.SportsActivity;

/**
 * One callback serves both SportsActivity loads: type 0 drives the movie views and "date_movies",
 * and any other type drives the series views and "date_series"; type 1 hears the poster list
 * (loadPoster). As DataLoader's LoadListener, onEnd is onFavoriteResult.
 */
public final class MovieSeriesCallback implements LoadListener {

    public final int type;
    public final SportsActivity activity;

    public MovieSeriesCallback(SportsActivity sportsActivity, int i) {
        this.type = i;
        this.activity = sportsActivity;
    }

    public void loadPoster(String str, ArrayList arrayList) {
        SportsActivity sportsActivity = this.activity;
        // Only status "1" with at least one poster updates the view, and a finishing activity is
        // skipped so its views are not touched during teardown.
        if (sportsActivity.isFinishing() || !str.equals("1") || arrayList.isEmpty()) {
            return;
        }
        ImageView imageView = (ImageView) sportsActivity.findViewById(R.id.iv_poster_1);
        int placeholder = ThemeUtils.getPlaceholder(sportsActivity);
        // Only the first poster in the list is shown; the same placeholder covers both loading and
        // error.
        RequestCreator request = Picasso.get().load(((PosterItem) arrayList.get(0)).imageUrl);
        request.placeholder(placeholder);
        request.error(placeholder);
        request.into(imageView, null);
    }

    /**
     * The list download's end (DataLoader): the movie or series result below.
     */
    @Override
    public void onEnd(String status, String message) {
        onFavoriteResult(status, message);
    }

    public void onFavoriteResult(String str, String str2) {
        SportsActivity sportsActivity = this.activity;
        // Type 1 starts nothing in onStart but still falls into the series branch here.
        switch (this.type) {
            case 0:
                if (!sportsActivity.isFinishing()) {
                    SportsActivity.onLoadFinished(sportsActivity);
                    if (str.equals("1")) {
                        // Status "1" means success: schedule the follow-up task 10 ms later, store
                        // the date, and mark the status as not pending.
                        sportsActivity.movieHandler.postDelayed(new ActivityRunnable(sportsActivity, 0), 10L);
                        sportsActivity.sharedPref.updateDate("date_movies");
                        sportsActivity.updateStatus(Strings.isUnset(sportsActivity.sharedPref, "date_movies"), "date_movies", Boolean.FALSE);
                        Toast.makeText(sportsActivity, sportsActivity.getString(R.string.added_success), 0).show();
                    } else {
                        // Any other status clears the stored date and hides the progress bar (8 is
                        // View.GONE). Status "3" shows the message text from str2; every other
                        // code shows the generic server error.
                        sportsActivity.sharedPref.removeDate("date_movies");
                        sportsActivity.updateStatus(Strings.isUnset(sportsActivity.sharedPref, "date_movies"), "date_movies", Boolean.TRUE);
                        sportsActivity.movieProgress.setVisibility(8);
                        if (str.equals("3")) {
                            Toasty.makeText(sportsActivity, Boolean.TRUE, str2, 0);
                        } else {
                            Toast.makeText(sportsActivity, sportsActivity.getString(R.string.err_server_not_connected), 0).show();
                        }
                    }
                }
                return;
            default:
                if (!sportsActivity.isFinishing()) {
                    SportsActivity.onLoadFinished(sportsActivity);
                    if (str.equals("1")) {
                        sportsActivity.seriesHandler.postDelayed(new ActivityRunnable(sportsActivity, 5), 10L);
                        sportsActivity.sharedPref.updateDate("date_series");
                        sportsActivity.updateStatus(Strings.isUnset(sportsActivity.sharedPref, "date_series"), "date_series", Boolean.FALSE);
                        Toast.makeText(sportsActivity, sportsActivity.getString(R.string.added_success), 0).show();
                    } else {
                        sportsActivity.sharedPref.removeDate("date_series");
                        sportsActivity.updateStatus(Strings.isUnset(sportsActivity.sharedPref, "date_series"), "date_series", Boolean.TRUE);
                        sportsActivity.seriesProgress.setVisibility(8);
                        if (str.equals("3")) {
                            Toasty.makeText(sportsActivity, Boolean.TRUE, str2, 0);
                        } else {
                            Toast.makeText(sportsActivity, sportsActivity.getString(R.string.err_server_not_connected), 0).show();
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
                SportsActivity.onLoadStarted(sportsActivity);
                sportsActivity.findViewById(R.id.vw_movie).setVisibility(0);
                sportsActivity.movieProgress.setVisibility(0);
                // Reset the counter and bar to 0 before the ticking runnable is posted 20 ms
                // later, so it starts from an empty bar; 0 is View.VISIBLE.
                sportsActivity.movieProgressValue = 0;
                sportsActivity.movieProgress.setProgress(0);
                sportsActivity.movieHandler.postDelayed(new ProgressRunnable(this, 2), 20L);
                return;
            // Type 1 shows no progress UI at start.
            case 1:
                return;
            default:
                SportsActivity.onLoadStarted(sportsActivity);
                sportsActivity.findViewById(R.id.vw_serials).setVisibility(0);
                sportsActivity.seriesProgress.setVisibility(0);
                sportsActivity.seriesProgressValue = 0;
                sportsActivity.seriesProgress.setProgress(0);
                sportsActivity.seriesHandler.postDelayed(new ProgressRunnable(this, 4), 20L);
                return;
        }
    }
}
