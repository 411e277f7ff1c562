/*
 * Binds one list into the shared row_epg layout, and the kind fixed at construction picks how each
 * item and target are cast on every bind. Rows without a time hide the time view, and only
 * programme rows fill it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.nemosofts.utils.EncrypterUtils;
import androidx.nemosofts.utils.FormatUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import java.util.List;

import lantevik.streambox.activity.EPGTwoActivity;

/**
 * Merged list adapter of the EPG and catch-up screens; kind picks the rows. 0: categories
 * (CategoryItem; a tap goes through the screen's ads helper, whose listener opens the category),
 * 1: EPGTwoActivity's channels (LiveStreamItem; a tap selects the channel), 2: EPGTwoActivity's
 * programmes (EpgItem; decoded title, start - end), 3: channels with archive (LiveStreamItem; a
 * tap goes through the ads helper).
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.Row> {
    public final int kind;
    public final List items;
    public final Object target;

    public RecyclerAdapter(List items, Object target, int kind) {
        this.items = items;
        this.target = target;
        this.kind = kind;
    }

    public static final class Row extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView time;

        public Row(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_epg_row_title);
            time = itemView.findViewById(R.id.tv_epg_row_time);
        }
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_epg, parent, false));
    }

    @Override
    public void onBindViewHolder(Row holder, int position) {
        // Kind never changes after construction, so a recycled holder always comes back to the
        // same branch with its time view in the same state.
        switch (kind) {
            case 0: {
                holder.title.setText(((CategoryItem) items.get(position)).name);
                holder.time.setVisibility(View.GONE);
                // The click reads the holder's current absolute adapter position at tap time
                // rather than the bound position, so a row that moved since binding still sends
                // its present index.
                holder.itemView.setOnClickListener(v -> ((ActivationHelper) target).showInterstitialAd(holder.getAbsoluteAdapterPosition()));
                break;
            }
            case 1: {
                holder.title.setText(((LiveStreamItem) items.get(position)).name);
                holder.time.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(v -> ((EPGTwoActivity) target).selectChannel(holder.getAbsoluteAdapterPosition()));
                break;
            }
            case 2: {
                EpgItem item = (EpgItem) items.get(position);
                // The clock format is read from the screen's settings on each bind, so a changed
                // setting takes effect as rows rebind.
                boolean is12h = ((EPGTwoActivity) target).settings.is12HourFormat();
                // The item's title holds Base64 text that is decoded before it is shown.
                holder.title.setText(EncrypterUtils.decodeBase64(item.title));
                // Start and end are formatted separately and joined as "start - end". Programme
                // rows get no click listener.
                holder.time.setText(FormatUtils.getTimestamp(item.start, is12h) + " - " + FormatUtils.getTimestamp(item.end, is12h));
                break;
            }
            // Any kind other than 0, 1 or 2 lands here and binds channel rows, as kind 3 does,
            // with taps going through the ads helper.
            default: {
                holder.title.setText(((LiveStreamItem) items.get(position)).name);
                holder.time.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(v -> ((ActivationHelper) target).showInterstitialAd(holder.getAbsoluteAdapterPosition()));
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
