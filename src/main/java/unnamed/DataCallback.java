package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;

import com.irontvpro.app.R;

import org.json.JSONObject;

import lantevik.streambox.activity.ui.VUIActivity;

/**
 * VUIActivity's callbacks. Kinds 0, 2, 3 hear the movie, live and series list downloads
 * (DataLoader): the card's progress bar runs while loading; when the list is stored its date is
 * stamped, else the date is cleared and the card asks for the download again. Kind 1 hears the
 * session's login sent again when the home opens (DeviceSignInTask): an active line's expiry,
 * status and message are stored for the home.
 */
public final class DataCallback implements LoadListener {
    public final VUIActivity target;
    public final int kind;

    public DataCallback(VUIActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    private String key() {
        // Any kind other than 0 and 2 falls to the series key, bar and handler.
        return kind == 0 ? "date_movies" : kind == 2 ? "date_tv" : "date_series";
    }

    private ProgressBar bar() {
        return kind == 0 ? target.movieProgress : kind == 2 ? target.liveTvProgress : target.serialsProgress;
    }

    private Handler handler() {
        return kind == 0 ? target.movieHandler : kind == 2 ? target.liveHandler : target.serialsHandler;
    }

    @Override
    public void onStart() {
        VUIActivity act = target;
        // Each download shows the shared progress dialog until onEnd dismisses it.
        VUIActivity.showProgressDialog(act);
        ProgressBar bar = bar();
        bar.setVisibility(View.VISIBLE);
        // Both the bar and its count are reset, so a repeated download ticks up from zero instead
        // of staying at 50.
        bar.setProgress(0);
        if (kind == 0) {
            act.movieProgressCount = 0;
        } else if (kind == 2) {
            act.liveProgressCount = 0;
        } else {
            act.serialsProgressCount = 0;
        }
        // Ticks of DelayedAction 0 (live), 1 (movies), 2 (series).
        handler().postDelayed(new DelayedAction(act, kind == 0 ? 1 : kind == 2 ? 0 : 2), 20);
    }

    @Override
    public void onEnd(String status, String message) {
        VUIActivity act = target;
        // A finishing activity gets no dismiss, preference change or toast.
        if (act.isFinishing()) {
            return;
        }
        VUIActivity.dismissProgressDialog(act);
        String key = key();
        if (status.equals("1")) {
            // The end step runs 10 ms later. Kind 0 maps to 7 (movies), 2 to 6 (live), and 3 to 8
            // (series).
            handler().postDelayed(new DelayedAction(act, kind == 0 ? 7 : kind == 2 ? 6 : 8), 10);
            // The stamp marks the stored list as current, so the card stops asking for a download.
            act.settings.updateDate(key);
            act.updateRenewState(Boolean.FALSE, key, Boolean.FALSE);
            Toast.makeText(act, act.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
        } else {
            // Stops the ticking bar; no end step follows on failure.
            handler().removeCallbacksAndMessages(null);
            // Removing the date marks the list as never downloaded, so the card offers the
            // download again.
            act.settings.preferences.edit().remove(key).apply();
            act.updateRenewState(Boolean.TRUE, key, Boolean.TRUE);
            bar().setVisibility(View.GONE);
            // Status "3" carries the server's own message. Every other failure shows the generic
            // connection error.
            if (status.equals("3")) {
                Toasty.makeText(act, Boolean.TRUE, message, 0);
            } else {
                Toast.makeText(act, act.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Kind 1: the login's answer (null when the server can't be reached).
     */
    public void onEnd(String response) {
        // With no answer, the stored expiry, status and message are left unchanged.
        if (response == null || target.isFinishing()) {
            return;
        }
        JSONObject info;
        try {
            info = new JSONObject(response).optJSONObject("user_info");
        } catch (Exception e) {
            return;
        }
        // Only an authenticated answer overwrites the stored values. A missing exp_date is stored
        // as "0".
        if (info != null && info.optInt("auth") == 1) {
            target.settings.preferences.edit()
                    .putString("exp_date", info.optString("exp_date", "0"))
                    .putString("status", info.optString("status"))
                    .putString("message", info.optString("message"))
                    .apply();
        }
    }
}
