package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.irontvpro.app.R;

import lantevik.streambox.activity.DetailsMovieActivity;
import lantevik.streambox.activity.ExoPlayerActivity;
import lantevik.streambox.activity.GalleryActivity;
import lantevik.streambox.activity.YouTubePlayerActivity;

/**
 * Merged click listener; kind picks the action on target. DetailsMovieActivity: 1 back, 2
 * favourite on/off (fav_movie), 4 play (or resume) the movie, 5 its YouTube trailer, 6 its TMDB
 * images (GalleryActivity). The fields read come from the get_vod_info result (ResultCallback 25).
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (target instanceof DetailsMovieActivity) {
            onMovieClick((DetailsMovieActivity) target);
        }
    }

    public void onMovieClick(DetailsMovieActivity act) {
        switch (kind) {
            case 1:
                act.finish();
                return;
            case 2: {
                boolean fav = act.dbHelper.toggleFavourite("fav_movie", act.streamId, act.streamName, act.streamIcon, act.streamRating);
                act.favIcon.setImageResource(fav ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);
                Toast.makeText(act, fav ? act.getString(R.string.added_success) : act.getString(R.string.removed_success), Toast.LENGTH_SHORT).show();
                return;
            }
            case 4:
                act.startActivity(new Intent(act, ExoPlayerActivity.class)
                        .putExtra("player_type", "movie")
                        .putExtra("movie_id", act.streamId)
                        .putExtra("movie_title", act.streamName)
                        .putExtra("movie_container", act.containerExtension)
                        .putExtra("movie_rating", act.streamRating)
                        .putExtra("movie_poster", act.streamIcon));
                return;
            case 5:
                // No trailer in the movie's info: nothing to open.
                if (act.youtubeTrailer == null || act.youtubeTrailer.isEmpty()) {
                    Toast.makeText(act, act.getString(R.string.err_no_data_found), Toast.LENGTH_SHORT).show();
                    return;
                }
                act.startActivity(new Intent(act, YouTubePlayerActivity.class).putExtra("stream_id", act.youtubeTrailer));
                return;
            case 6:
                if (act.tmdbId == null || act.tmdbId.isEmpty()) {
                    Toast.makeText(act, act.getString(R.string.err_no_data_found), Toast.LENGTH_SHORT).show();
                    return;
                }
                act.startActivity(new Intent(act, GalleryActivity.class).putExtra("tmdb_id", act.tmdbId));
                return;
            default:
                return;
        }
    }
}
