package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.irontvpro.app.R;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import lantevik.streambox.activity.DetailsMovieActivity;
import lantevik.streambox.activity.DetailsSeriesActivity;

/**
 * Merged result callback; kind picks the screen and target is that screen. 25: the get_vod_info
 * answer (SeriesInfoTask 1) (info + movie_data) filling DetailsMovieActivity; 26: an episode tap in
 * DetailsSeriesActivity's list, which plays the episodes from there.
 */
public final class ResultCallback implements ApiRequest.Callback {
    public final Object target;
    public final int kind;

    public ResultCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Kind 25: the request starts; the shimmer or the progress dialog shows, as the screen's setting
     * says.
     */
    @Override
    public void onStart() {
        // Only kind 25 loads anything; kind 26 only handles item taps.
        if (kind != 25) return;
        DetailsMovieActivity act = (DetailsMovieActivity) target;
        // A null setting counts as false, so the progress dialog shows.
        if (Boolean.TRUE.equals(act.apiTask.isShimmerEnabled())) {
            act.shimmerContainer.setVisibility(View.VISIBLE);
        } else {
            act.progressDialog.show();
        }
    }

    /**
     * Kind 25: the panel's answer (null or not an object when it failed): info and movie_data
     * fill the page; a failed load leaves only the server error toast.
     */
    @Override
    public void onEnd(String response) {
        if (kind != 25) return;
        DetailsMovieActivity act = (DetailsMovieActivity) target;
        // A screen that is already finishing is left untouched.
        if (act.isFinishing()) return;
        // The loader hides before parsing, so it goes away on failure too.
        act.hideLoader();
        JSONObject info;
        JSONObject data;
        try {
            // A null or non-object answer throws here and ends in the toast.
            JSONObject json = new JSONObject(response);
            // info is required; movie_data may be missing, and then the extension is mp4.
            info = json.getJSONObject("info");
            data = json.optJSONObject("movie_data");
        } catch (Exception e) {
            androidx.nemosofts.material.Toasty.makeText(act, act.getString(R.string.err_server_not_connected), 0);
            return;
        }
        act.tmdbId = info.optString("tmdb_id", "");
        act.youtubeTrailer = info.optString("youtube_trailer", "");
        act.containerExtension = data != null ? data.optString("container_extension", "mp4") : "mp4";
        // A finished download of the movie is found under its container's extension.
        act.downloadState = new DownloadState();
        act.downloadState.source = act.containerExtension;
        String name = info.optString("name", "");
        // An empty panel name falls back to the stream's own name.
        act.titleView.setText(name.isEmpty() ? act.streamName : name);
        act.directedView.setText(info.optString("director", ""));
        act.releaseView.setText(info.optString("releasedate", ""));
        act.durationView.setText(info.optString("duration", ""));
        act.genreView.setText(info.optString("genre", ""));
        act.plotView.setText(info.optString("plot", ""));
        String image = info.optString("movie_image", "");
        // Without movie_image the stream icon is used; with neither, no poster loads.
        if (image.isEmpty()) image = act.streamIcon;
        if (image != null && !image.isEmpty()) {
            TmdbImages.getInstance(act).load(image).into(act.posterView);
        }
        // A rating out of 10 shows as up to five stars, for example 7.4 shows 4.
        double rating;
        try {
            // The stream's rating is the default when info has none; a value that does not parse
            // counts as 0.
            rating = Double.parseDouble(info.optString("rating", act.streamRating));
        } catch (Exception e) {
            rating = 0;
        }
        // For example, 9 halves to 4.5 and rounds up to 5; a rating above 10 still shows at most
        // five stars.
        long stars = Math.round(rating / 2);
        ImageView[] views = {act.star1View, act.star2View, act.star3View, act.star4View, act.star5View};
        for (int i = 0; i < views.length; i++) {
            // Stars past the count leave the layout, not just turn invisible.
            views[i].setVisibility(i < stars ? View.VISIBLE : View.GONE);
        }
        act.favIcon.setImageResource(act.dbHelper.isFavourite("fav_movie", act.streamId) ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);
        // The page appears only after every field is filled.
        act.pageLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Kind 26: the episode at position of the shown list is played, after the interstitial rule
     * (the screen's ad listener, ScreenCallback, plays it).
     */
    public void onItemClick(Object item, int position) {
        if (kind == 26) {
            ((DetailsSeriesActivity) target).adLoader.showInterstitialAd(position);
        }
    }
}
