/*
 * Shows each saved stream URL as a row with its name and URL, and starts playback of a row's
 * stream when it is tapped. The adapter holds the caller's list, so getItemCount and
 * onBindViewHolder read it live. Rows are plain holders that look up their text views on every
 * bind.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import java.util.List;

/**
 * The single-URL home's grid of saved URLs; an item plays in ExoPlayerActivity (player_type
 * "single").
 */
public final class SingleUrlAdapter extends RecyclerView.Adapter<SingleUrlAdapter.Row> {
    public final Activity activity;
    public final List<SingleUrlItem> items;

    public SingleUrlAdapter(Activity activity, List<SingleUrlItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_single_url, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        SingleUrlItem item = items.get(position);
        ((TextView) row.itemView.findViewById(R.id.tv_title)).setText(item.anyName);
        ((TextView) row.itemView.findViewById(R.id.tv_url)).setText(item.url);
        // A listener is set on every bind, so a recycled row always opens the item it now shows
        // rather than the one it first held.
        row.itemView.setOnClickListener(v -> {
            Intent intent = new Intent().setClassName(activity, "lantevik.streambox.activity.ExoPlayerActivity");
            intent.putExtra("player_type", "single");
            intent.putExtra("video_name", item.anyName);
            intent.putExtra("video_url", item.url);
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Row extends RecyclerView.ViewHolder {
        public Row(View itemView) {
            super(itemView);
        }
    }
}
