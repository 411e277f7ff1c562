package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import java.util.List;

/**
 * A one-line list with the row at selectedPosition marked: the sign-in screen's servers (DnsEntry;
 * a tap is ClickDispatcher case 23, the click owner's owner the screen), the catch-up screen's dates
 * (StringPair; case 24) and the VOD player's episodes (EpisodeItem, callback its ControlsListener;
 * case 10), each with this adapter as host and the row as tag.
 */
public final class DnsAdapter extends RecyclerView.Adapter<DnsAdapter.Row> {
    public final Context context;
    public final List items;
    public final ListClickOwner clickOwner;
    public final Object callback;
    /**
     * The first row starts marked.
     */
    public int selectedPosition = 0;
    public Boolean isChanged = Boolean.FALSE;

    public DnsAdapter(Context context, List items, ListClickOwner clickOwner) {
        this.context = context;
        this.items = items;
        this.clickOwner = clickOwner;
        // callback and clickOwner are the same object for the server list.
        this.callback = clickOwner;
    }

    public static final class Row extends RecyclerView.ViewHolder {
        public final TextView title;

        public Row(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_dns);
        }
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(context).inflate(R.layout.row_dns, parent, false));
    }

    @Override
    public void onBindViewHolder(Row holder, int position) {
        Object item = items.get(position);
        // Anything that is neither a StringPair nor an EpisodeItem is cast to DnsEntry, so a list
        // of another type throws here.
        holder.title.setText(item instanceof StringPair ? ((StringPair) item).first
                : item instanceof EpisodeItem ? ((EpisodeItem) item).title : ((DnsEntry) item).title);
        // The selected state drives the row's highlight; changing selectedPosition needs a rebind
        // to show.
        holder.itemView.setSelected(position == selectedPosition);
        // Order matters: a click owner always means 23, so only the callback constructor reaches
        // 24 or 10.
        holder.itemView.setOnClickListener(new ClickDispatcher(clickOwner != null ? 23
                : callback instanceof CatchUpAdapterRef ? 24 : 10, this, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The catch-up screen's dates (StringPair: label, value), callback its CatchUpAdapterRef; a
     * row's click is ClickDispatcher case 24.
     */
    public DnsAdapter(Context context, List items, Object callback) {
        this.context = context;
        this.items = items;
        this.clickOwner = null;
        this.callback = callback;
    }
}
