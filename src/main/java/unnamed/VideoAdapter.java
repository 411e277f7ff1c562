/*
 * Shows each File of the supplied list as a row with its name and parent folder path. A tap starts
 * the player activity by class name, with extras that mark a local file and pass its name and
 * absolute path.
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

import java.io.File;
import java.util.List;

/**
 * LocalStorageActivity's grid of the device's video files; a file plays in ExoPlayerActivity
 * (player_type "local").
 */
public final class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.Row> {
    public final Activity activity;
    public final List<File> items;

    public VideoAdapter(Activity activity, List<File> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_single_url, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        // The title and folder views are looked up on each bind, as Row holds no view references.
        File file = items.get(position);
        ((TextView) row.itemView.findViewById(R.id.tv_title)).setText(file.getName());
        ((TextView) row.itemView.findViewById(R.id.tv_url)).setText(file.getParent());
        row.itemView.setOnClickListener(v -> {
            // The activity is named by a string rather than a class reference, so the extra keys
            // below must match what that activity reads.
            Intent intent = new Intent().setClassName(activity, "lantevik.streambox.activity.ExoPlayerActivity");
            intent.putExtra("player_type", "local");
            intent.putExtra("video_name", file.getName());
            intent.putExtra("video_url", file.getAbsolutePath());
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
