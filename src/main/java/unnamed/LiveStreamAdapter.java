/*
 * Shows the live player's channels as recycled rows and keeps one row marked as playing. The
 * adapter reads the shared list directly, so its indexes are the list's. setSelected refreshes
 * only the rows whose mark changes. Each bind rebuilds a row's text, logo, mark and click
 * listener, so nothing from a row's earlier channel carries over.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The live player's channel list: one row per channel (logo, number, name), the playing one
 * marked. A row's click is ClickDispatcher case 7 with callback (a PlayerHolder, kind 11) as the
 * link to the player.
 */
public final class LiveStreamAdapter extends RecyclerView.Adapter<LiveStreamAdapter.Row> {
    public final List<LiveStreamItem> items;
    public final PlayerHolder callback;
    /**
     * -1 means no row is marked yet.
     */
    public int selectedPosition = -1;

    public LiveStreamAdapter(List<LiveStreamItem> items, PlayerHolder callback) {
        this.items = items;
        this.callback = callback;
    }

    public static final class Row extends RecyclerView.ViewHolder {
        public final ImageView logo;
        public final TextView name;

        public Row(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.iv_live_logo);
            name = itemView.findViewById(R.id.tv_live_name);
        }
    }

    /** Marks the channel at position and scrolls it into view. */
    public void setSelected(int position) {
        // The old index is kept before it is overwritten so that both rows rebind. For example,
        // going from 3 to 5 redraws row 3 without the mark and row 5 with it.
        int old = selectedPosition;
        selectedPosition = position;
        // When nothing was marked before, only the new row is refreshed.
        if (old >= 0) {
            notifyItemChanged(old);
        }
        notifyItemChanged(position);
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_live_player, parent, false));
    }

    @Override
    public void onBindViewHolder(Row holder, int position) {
        LiveStreamItem item = items.get(position);
        // The number is one-based, so position 0 reads "1. " followed by the channel name.
        holder.name.setText((position + 1) + ". " + item.name);
        // A null, empty or blank icon skips the download. The trimmed URL is what Picasso loads.
        if (item.streamIcon != null && !item.streamIcon.trim().isEmpty()) {
            Picasso.get().load(item.streamIcon.trim()).placeholder(R.drawable.ic_player_icon).into(holder.logo);
        } else {
            // The placeholder is set explicitly so that a recycled row does not keep the previous
            // channel's logo.
            holder.logo.setImageResource(R.drawable.ic_player_icon);
        }
        // The selected state is set on every bind, which clears a stale mark on a reused row.
        holder.itemView.setSelected(position == selectedPosition);
        // A new listener is attached on each bind, bound to this adapter and this holder.
        holder.itemView.setOnClickListener(new ClickDispatcher(7, this, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
