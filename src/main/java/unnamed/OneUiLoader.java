package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;

import com.irontvpro.app.R;

import lantevik.streambox.activity.ui.OneUIActivity;
import lantevik.streambox.activity.ui.VUIActivity;

/**
 * Listener of the One UI home's live TV (kind 0, live bar, TaskRunnable 15) and series (any other
 * kind, series bar, TaskRunnable 16) list downloads (DataLoader). The static helpers are the list
 * download's start and end on a home's card, shared by the theme homes' loaders.
 */
public final class OneUiLoader implements LoadListener {
    public final OneUIActivity activity;
    public final int kind;

    public OneUiLoader(OneUIActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onStart() {
        OneUIActivity home = activity;
        if (kind == 0) {
            // Reset before the bar starts, so each download counts up from 0.
            home.liveProgressValue = 0;
            start(home, home.liveTvProgress, "date_tv");
            // TaskRunnable 15 moves the live bar, first after 20 ms.
            home.liveHandler.postDelayed(new TaskRunnable(this, 15), 20L);
        } else {
            home.seriesProgressValue = 0;
            start(home, home.serialsProgress, "date_series");
            // TaskRunnable 16 moves the series bar.
            home.serialsHandler.postDelayed(new TaskRunnable(this, 16), 20L);
        }
    }

    @Override
    public void onEnd(String status, String message) {
        // The same kind picks the same bar and key as onStart did.
        if (kind == 0) {
            end(activity, activity.liveTvProgress, "date_tv", status, message);
        } else {
            end(activity, activity.serialsProgress, "date_series", status, message);
        }
    }

    /**
     * The card of the list (date key) shows its cover views and its progress bar from 0.
     */
    public static void start(VUIActivity home, ProgressBar bar, String key) {
        // The dialog shown here is dismissed in end for either outcome.
        VUIActivity.showProgressDialog(home);
        setCover(home, key, View.VISIBLE);
        bar.setVisibility(View.VISIBLE);
        bar.setProgress(0);
    }

    /**
     * Status "1": the list is stored; its date is stamped and, 10 ms later, DelayedAction 6/7/8
     * fills and hides the bar and takes the cover away. Otherwise the date is cleared and the card
     * reads as not loaded; "3" shows the panel's message, anything else the connection error.
     * Results after the home starts finishing are dropped.
     */
    public static void end(VUIActivity home, ProgressBar bar, String key, String status, String message) {
        // Results that arrive after the home starts finishing are dropped: the dialog stays, no
        // date is stamped or cleared.
        if (home.isFinishing()) {
            return;
        }
        VUIActivity.dismissProgressDialog(home);
        if ("1".equals(status)) {
            // The date is stamped before the card's state is updated, so the card reads as loaded.
            home.settings.updateDate(key);
            home.updateRenewState(Boolean.FALSE, key, Boolean.FALSE);
            // Any key other than "date_tv" or "date_movies" is taken as series.
            switch (key) {
                case "date_tv":
                    // 10 ms later DelayedAction 6 fills and hides the live bar and takes its
                    // covers away.
                    home.liveHandler.postDelayed(new DelayedAction(home, 6), 10L);
                    break;
                case "date_movies":
                    home.movieHandler.postDelayed(new DelayedAction(home, 7), 10L);
                    break;
                default:
                    home.serialsHandler.postDelayed(new DelayedAction(home, 8), 10L);
                    break;
            }
            // Shown at once; the bar and covers change only when the delayed action runs.
            Toast.makeText(home, home.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
        } else {
            home.settings.removeDate(key);
            // TRUE marks the card as not loaded.
            home.updateRenewState(Boolean.TRUE, key, Boolean.TRUE);
            // Hidden at once on failure; the cover views stay as start left them.
            bar.setVisibility(View.GONE);
            if ("3".equals(status)) {
                // Status "3" carries the panel's own message.
                Toasty.makeText(home, Boolean.TRUE, message, 0);
            } else {
                Toast.makeText(home, home.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The views that cover a card while its list loads: the live card's four (live TV, EPG,
     * catch-up, multiple screen), the movie card's or the series card's.
     */
    public static void setCover(VUIActivity home, String key, int visibility) {
        int[] ids;
        // Any key other than "date_tv" or "date_movies" covers the series card.
        switch (key) {
            case "date_tv":
                ids = new int[]{R.id.vw_live_tv, R.id.vw_live_epg, R.id.vw_catch_up, R.id.vw_multiple_screen};
                break;
            case "date_movies":
                ids = new int[]{R.id.vw_movie};
                break;
            default:
                ids = new int[]{R.id.vw_serials};
                break;
        }
        for (int id : ids) {
            View cover = home.findViewById(id);
            // An id missing from this home's layout is skipped, so homes without one of these
            // views still work.
            if (cover != null) {
                cover.setVisibility(visibility);
            }
        }
    }
}
