/*
 * Handles a click on a DetailsSeriesActivity button chosen by kind, reading and changing the
 * activity's fields directly; the season choice works on the seasons list that the series load
 * fills.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.irontvpro.app.R;

import lantevik.streambox.activity.DetailsSeriesActivity;
import lantevik.streambox.activity.YouTubePlayerActivity;

/**
 * Merged click listener of DetailsSeriesActivity (target); kind picks the button. 0 favourite
 * on/off (fav_series), 1 the series' YouTube trailer, 2 the season filter (a pick among the
 * seasons refilters the episodes), 3 back.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public IndexedClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // target must be a DetailsSeriesActivity, because the cast runs before any kind is
        // checked.
        DetailsSeriesActivity act = (DetailsSeriesActivity) target;
        switch (kind) {
            case 0: {
                // The returned state drives both icon and toast: true shows the filled heart and
                // added_success.
                boolean fav = new DatabaseHelper(act).toggleFavourite("fav_series", act.seriesId, act.seriesName, act.seriesCover, act.seriesRating);
                act.favoriteIcon.setImageResource(fav ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);
                Toast.makeText(act, fav ? act.getString(R.string.added_success) : act.getString(R.string.removed_success), Toast.LENGTH_SHORT).show();
                return;
            }
            case 1:
                // Until the series load sets youtubeTrailer, or while it is blank, no player
                // opens.
                if (act.youtubeTrailer == null || act.youtubeTrailer.isEmpty()) {
                    Toast.makeText(act, act.getString(R.string.err_no_data_found), Toast.LENGTH_SHORT).show();
                    return;
                }
                act.startActivity(new Intent(act, YouTubePlayerActivity.class).putExtra("stream_id", act.youtubeTrailer));
                return;
            case 2: {
                // Before the seasons arrive, the click does nothing.
                if (act.seasons.isEmpty()) return;
                String[] names = new String[act.seasons.size()];
                // The labels are the season names; each pair's second value, the season number,
                // becomes the filter.
                for (int i = 0; i < names.length; i++) {
                    names[i] = act.seasons.get(i).first;
                }
                new AlertDialog.Builder(act).setItems(names, (dialog, which) -> {
                    // which indexes both seasons and names, so entry 0 gives filter "0" with the
                    // all seasons label before the list redraws.
                    act.seasonFilter = act.seasons.get(which).second;
                    act.filterLabel = names[which];
                    act.populateEpisodes();
                }).show();
                return;
            }
            case 3:
                act.finish();
                return;
            default:
                return;
        }
    }
}
