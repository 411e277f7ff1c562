/*
 * Feeds a RecyclerView of live channels. Each row is inflated as a ChannelRowClickTag, bound to
 * the LiveStreamItem at its position and given a click dispatcher that tells the callback about
 * the row. The list is held by reference, so getItemCount follows whatever the list holds when the
 * view asks.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Live channel rows (LiveStreamItem: logo and name); a tap tells callback the row's position
 * (ClickDispatcher 5). actionListener is the screen's second listener, columns the grid's span.
 */
public final class ChannelAdapter extends RecyclerBaseAdapter {
    public final List<LiveStreamItem> items;
    public final ChannelClickCallback callback;
    public Object actionListener;
    public int columns = 1;

    public ChannelAdapter(Context context, List items, ChannelClickCallback callback) {
        this.items = items;
        this.callback = callback;
    }

    public final void setColumns(int columns) {
        this.columns = columns;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself, while the
        // parent still supplies its layout params.
        return new ChannelRowClickTag(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_channel, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelRowClickTag row = (ChannelRowClickTag) holder;
        LiveStreamItem item = items.get(position);
        row.name.setText(item.name);
        // The placeholder is set on every bind because rows are recycled; without it, a row whose
        // channel has no usable icon would keep the previous channel's logo.
        row.logo.setImageResource(R.drawable.placeholder_channel);
        // Picasso is asked to load only an icon that is non-empty and not the literal text "null";
        // for example, streamIcon "null" keeps the placeholder.
        if (item.streamIcon != null && !item.streamIcon.isEmpty() && !"null".equals(item.streamIcon)) {
            Picasso.get().load(item.streamIcon).placeholder(R.drawable.placeholder_channel).into(row.logo);
        }
        // A new listener replaces the recycled row's old one on each bind.
        row.itemView.setOnClickListener(new ClickDispatcher(5, this, row));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
