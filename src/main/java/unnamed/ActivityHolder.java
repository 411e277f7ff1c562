package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.nemosofts.material.Toasty;
import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import java.util.ArrayList;

import lantevik.streambox.activity.SettingClearDataActivity;

/**
 * Merged list adapter; kind names the list, items its rows, callback who hears the clicks.
 * 0: SettingClearDataActivity's entries (MenuItem2, callback a DnsItemClickListener whose owner is
 * the screen). A tap clears what the entry's title names, once per visit: the recent channels,
 * movies, series and the two playback lists through the screen's clearData, anything else the
 * cache; as ClickDispatcher case 8 does it (the guard flags follow that code's order).
 */
public final class ActivityHolder extends RecyclerView.Adapter<ClickPositionSource> {
    public final ArrayList items;
    public final Object callback;
    public final int kind;

    public ActivityHolder(ArrayList items, Object callback, int kind) {
        this.items = items;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public ClickPositionSource onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClearHistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_clear_data, parent, false));
    }

    @Override
    public void onBindViewHolder(ClickPositionSource holder, int position) {
        ClearHistoryViewHolder row = (ClearHistoryViewHolder) holder;
        MenuItem2 item = (MenuItem2) items.get(position);
        row.title.setText(item.title);
        row.icon.setImageResource(item.icon);
        row.container.setOnClickListener(v -> onClearClick(row.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void onClearClick(int position) {
        SettingClearDataActivity act = (SettingClearDataActivity) ((DnsItemClickListener) callback).owner;
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        String title = act.items.get(position).title;
        if (title == null) {
            return;
        }
        String done = act.getString(R.string.already_cleared);
        if (title.equals(act.getString(R.string.clear_channels))) {
            if (Boolean.TRUE.equals(act.clearingCache)) {
                Toasty.makeText(act, done, 2);
            } else {
                act.clearingCache = true;
                act.clearData("recent_live", act.getString(R.string.clear_channels));
            }
        } else if (title.equals(act.getString(R.string.clear_movies))) {
            if (Boolean.TRUE.equals(act.clearingChannels)) {
                Toasty.makeText(act, done, 2);
            } else {
                act.clearingChannels = true;
                act.clearData("recent_movie", act.getString(R.string.clear_movies));
            }
        } else if (title.equals(act.getString(R.string.clear_series))) {
            if (Boolean.TRUE.equals(act.clearingMovies)) {
                Toasty.makeText(act, done, 2);
            } else {
                act.clearingMovies = true;
                act.clearData("recent_series", act.getString(R.string.clear_series));
            }
        } else if (title.equals(act.getString(R.string.clear_playback_movies))) {
            if (Boolean.TRUE.equals(act.clearingSeries)) {
                Toasty.makeText(act, done, 2);
            } else {
                act.clearingSeries = true;
                act.clearData("movie_seek", act.getString(R.string.clear_playback_movies));
            }
        } else if (title.equals(act.getString(R.string.clear_playback_episodes))) {
            if (Boolean.TRUE.equals(act.clearingPlayback)) {
                Toasty.makeText(act, done, 2);
            } else {
                act.clearingPlayback = true;
                act.clearData("epi_seek", act.getString(R.string.clear_playback_episodes));
            }
        } else if (act.cacheSize.equals("0 MB")) {
            Toasty.makeText(act, done, 2);
        } else {
            new CategoryLoadTask(act, 8).execute();
        }
    }
}
