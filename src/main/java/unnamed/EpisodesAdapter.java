/*
 * Binds one RecyclerView row per episode of a series, showing thumbnail, title, star rating,
 * duration, resume progress read from the local database, and download state. updateDownloads
 * takes the current download list, keeps the latest progress per episode id in downloadProgress,
 * and refreshes only the rows whose value changed or whose download disappeared. onBindViewHolder
 * then reads that map and the database to choose one of three download states per row. Row,
 * long-press, cancel and download clicks go to listener objects built from this adapter and the
 * row's holder.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.nemosofts.utils.FormatUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lantevik.streambox.activity.DetailsSeriesActivity;

public final class EpisodesAdapter extends RecyclerBaseAdapter {

    public final boolean downloadsEnabled;
    public final DetailsSeriesActivity activity;
    /**
     * Made once per adapter from the activity and queried on every bind.
     */
    public final NemoDatabaseHelper databaseHelper;
    public final ResultCallback listener;
    public final List episodes;
    public final String seriesId;
    /**
     * Holds episode id to last reported progress, only for downloads of type "download_episode"
     * seen in the latest updateDownloads call. A key being present is what puts a row into the
     * downloading state.
     */
    public final HashMap<String, Integer> downloadProgress = new HashMap<>();

    public EpisodesAdapter(DetailsSeriesActivity activity, ArrayList<EpisodeItem> list, String seriesId,
                           boolean downloadsEnabled, ResultCallback listener) {
        this.activity = activity;
        this.episodes = list;
        this.listener = listener;
        this.seriesId = seriesId;
        this.downloadsEnabled = downloadsEnabled;
        this.databaseHelper = new NemoDatabaseHelper(activity);
    }

    /**
     * Linear scan that refreshes only the first row whose id matches. An unknown id does nothing.
     */
    public final void notifyItemById(String episodeId) {
        int index = -1;
        for (int i = 0; i < episodes.size(); i++) {
            if (((EpisodeItem) episodes.get(i)).id.equals(episodeId)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            notifyItemChanged(index);
        }
    }

    /**
     * Does nothing while downloads are disabled. Null entries and other download types are
     * skipped.
     */
    public final void updateDownloads(ArrayList<DownloadItem> downloads) {
        if (!downloadsEnabled) return;
        
        HashSet<String> activeEpisodeIds = new HashSet<>();
        
        for (DownloadItem download : downloads) {
            if (download == null) continue;
            String episodeId = download.streamId;
            
            if (!"download_episode".equals(download.type)) continue;
            
            activeEpisodeIds.add(episodeId);
            Integer currentProgress = downloadProgress.get(episodeId);
            int newProgress = download.progress;
            
            // Refreshes only on a change. Example: with the map at {a:40} and the list [a:55,
            // b:10], a is updated to 55 and b is added, and both rows refresh.
            if (currentProgress == null || currentProgress != newProgress) {
                downloadProgress.put(episodeId, newProgress);
                notifyItemById(episodeId);
            }
        }
        
        // Second pass, which drops episodes missing from this list. Continuing the example, a
        // later list [b:10] removes a and refreshes its row, while b is unchanged and not
        // refreshed. Removing through the iterator avoids a ConcurrentModificationException.
        Iterator<Map.Entry<String, Integer>> iterator = downloadProgress.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> entry = iterator.next();
            if (!activeEpisodeIds.contains(entry.getKey())) {
                iterator.remove();
                notifyItemById(entry.getKey());
            }
        }
    }

    @Override
    public final int getItemCount() {
        return episodes.size();
    }

    @Override
    public final long getItemId(int i) {
        // The id is simply the adapter position.
        return (long) i;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        EpisodeViewHolder holder = (EpisodeViewHolder) viewHolder;
        NemoDatabaseHelper db = this.databaseHelper;
        EpisodeItem item = (EpisodeItem) episodes.get(i);

        try {
            String imageUrl = item.imageUrl;
            // An empty URL runs the fallback at once. Otherwise the image is loaded at 450x300
            // with center crop, and the same fallback is passed to the load callback. Any
            // exception is swallowed so the rest of the row still binds.
            PosterFallback fallback = new PosterFallback(1, this, holder);
            if (TextUtils.isEmpty(imageUrl)) {
                fallback.run();
            } else {
                RequestCreator request = TmdbImages.getInstance(activity).load(imageUrl);
                request.resize(450, 300);
                request.centerCrop();
                request.placeholder(R.drawable.placeholder_horizontal);
                request.error(R.drawable.placeholder_horizontal);
                request.into(holder.ivThumb, new RunnableCallback(fallback, 7));
            }
        } catch (Exception e) {
        }

        TextView titleText = holder.tvTitle;
        ImageView downloadIcon = holder.ivDownload;
        TextView downloadLabel = holder.tvDownload;
        ImageView cancelIcon = holder.ivCancel;
        View downloadContainer = holder.downloadLayout;
        View rowContainer = holder.rowLayout;
        TextView durationText = holder.tvDuration;
        ImageView watchedIcon = holder.ivWatched;
        ProgressBar thumbProgress = holder.pbSeekThumb;
        ProgressBar seekProgress = holder.pbSeek;

        String title = item.title;
        String rating = item.rating;
        String episodeId = item.id;

        titleText.setText(title);

        try {
            // Reads two values per episode: the stored seek value and a percentage, both keyed by
            // id and title.
            int progress = db.getSeek("epi_seek", episodeId, title);
            long percentage = db.getSeekFull("epi_seek", episodeId, title);
            
            // Choice of state. At 90 or above, the row is shown as watched, with full bars, the
            // watched icon and a half-transparent white title. A percentage of 40 with a positive
            // seek shows both bars at 40. A positive seek with a zero percentage shows a token 5.
            // Anything else hides the bars.
            if (percentage >= 90) {
                seekProgress.setVisibility(View.VISIBLE);
                seekProgress.setProgress(100);
                thumbProgress.setVisibility(View.VISIBLE);
                thumbProgress.setProgress(100);
                watchedIcon.setVisibility(View.VISIBLE);
                titleText.setTextColor(Color.parseColor("#80FFFFFF"));
            } else if (progress > 0 && percentage > 0) {
                seekProgress.setVisibility(View.VISIBLE);
                seekProgress.setProgress(Math.toIntExact(percentage));
                thumbProgress.setVisibility(View.VISIBLE);
                thumbProgress.setProgress(Math.toIntExact(percentage));
                watchedIcon.setVisibility(View.GONE);
                titleText.setTextColor(Color.WHITE);
            } else if (progress > 0) {
                seekProgress.setVisibility(View.VISIBLE);
                seekProgress.setProgress(5);
                thumbProgress.setVisibility(View.VISIBLE);
                thumbProgress.setProgress(5);
                watchedIcon.setVisibility(View.GONE);
                titleText.setTextColor(Color.WHITE);
            } else {
                seekProgress.setVisibility(View.GONE);
                thumbProgress.setVisibility(View.GONE);
                watchedIcon.setVisibility(View.GONE);
                titleText.setTextColor(Color.WHITE);
            }
        } catch (Exception e) {
            seekProgress.setVisibility(View.GONE);
            thumbProgress.setVisibility(View.GONE);
            watchedIcon.setVisibility(View.GONE);
            titleText.setTextColor(Color.WHITE);
        }

        RatingBar ratingBar = holder.ratingBar;
        // Stays 0 when the rating is null or can't be parsed, since both cases throw into the
        // empty catch.
        float ratingValue = 0.0f;
        try {
            if (rating.isEmpty()) rating = "0";
            if (!rating.isEmpty()) {
                // Maps a 1..10 rating onto a 1..5 star scale
                ratingValue = (float) ((Double.parseDouble(rating) - 1.0d) * 4.0d / 9.0d + 1.0d);
            }
        } catch (Exception e) {}
        ratingBar.setRating(ratingValue);

        try {
            String duration = item.duration;
            duration = FormatUtils.formatTimeDuration(duration);
            durationText.setText(duration);
        } catch (Exception e) {
            // Shown when formatting fails or the duration is null.
            durationText.setText("0");
        }

        // Listeners are set again on every bind because holders are reused. The trailing 0, 1 and
        // 2 arguments select different listener behaviour on the same class.
        rowContainer.setOnClickListener(new EpisodeClickListener(this, holder, 0));
        rowContainer.setOnLongClickListener(new EpisodeLongClickListener(this, holder, 0));

        // Clears the labels and listeners so a disabled row offers no download action, then skips
        // all download lookups.
        if (!downloadsEnabled) {
            downloadContainer.setVisibility(View.GONE);
            downloadLabel.setText("");
            downloadIcon.setOnClickListener(null);
            cancelIcon.setVisibility(View.GONE);
            cancelIcon.setOnClickListener(null);
            return;
        }

        downloadContainer.setVisibility(View.VISIBLE);
        // Cleared first, so only the not-yet-downloaded branch ends with an active download click.
        downloadIcon.setOnClickListener(null);
        
        String container = item.containerExtension;
        String extension = Globals.getFileExtension(container);
        
        // The file is looked up by episode id and by the extension derived from the item's
        // container extension.
        boolean isDownloaded = db.hasDownloadedFile("download_episode", episodeId, extension);
        Integer progress = downloadProgress.get(episodeId);
        
        // An active download takes precedence over a finished file. Progress is clamped to 0..100
        // for display, so 130 shows 100% and -5 shows 0%.
        if (progress != null) {
            int displayProgress = Math.max(0, Math.min(100, progress));
            String statusText = String.format(Locale.getDefault(), "%s %d%%",
                    this.activity.getString(R.string.downloading), displayProgress);
            downloadLabel.setText(statusText);
            downloadIcon.setImageResource(R.drawable.iv_downloading);
            downloadIcon.setEnabled(false);
            downloadIcon.setAlpha(0.5f);
            cancelIcon.setVisibility(View.VISIBLE);
            cancelIcon.setAlpha(1.0f);
            cancelIcon.setEnabled(true);
            cancelIcon.setOnClickListener(new EpisodeClickListener(this, holder, 1));
        } else if (isDownloaded) {
            String downloadedText = this.activity.getString(R.string.downloaded);
            downloadLabel.setText(downloadedText);
            downloadIcon.setImageResource(R.drawable.ic_check);
            downloadIcon.setEnabled(false);
            downloadIcon.setAlpha(0.5f);
            cancelIcon.setVisibility(View.GONE);
            cancelIcon.setOnClickListener(null);
        } else {
            String downloadText = this.activity.getString(R.string.download);
            downloadLabel.setText(downloadText);
            downloadIcon.setImageResource(R.drawable.iv_downloading);
            downloadIcon.setEnabled(true);
            downloadIcon.setAlpha(1.0f);
            downloadIcon.setOnClickListener(new EpisodeClickListener(this, holder, 2));
            cancelIcon.setVisibility(View.GONE);
            cancelIcon.setOnClickListener(null);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates the episode row without attaching it, since RecyclerView attaches it itself.
        View view = DialogUtils.inflate(viewGroup, R.layout.row_list_episodes, viewGroup, false);
        return new EpisodeViewHolder(view);
    }
}
