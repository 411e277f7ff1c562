package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.nemosofts.utils.EncrypterUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import java.util.List;

/**
 * The catch-up screen's programmes of the chosen date: decoded title, start - end ("HH:mm"). A
 * row's click is ClickDispatcher case 2 (this adapter as host, callback the screen's
 * CatchUpAdapterRef), which plays the programme from the timeshift URL.
 */
public final class CatchUpHolder extends RecyclerView.Adapter<CatchUpClickTag> {
    public final Context context;
    public final List<CatchUpProgram> items;
    public final Object callback;

    public CatchUpHolder(Context context, List<CatchUpProgram> items, Object callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public CatchUpClickTag onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CatchUpClickTag(LayoutInflater.from(context).inflate(R.layout.row_epg, parent, false));
    }

    @Override
    public void onBindViewHolder(CatchUpClickTag holder, int position) {
        CatchUpProgram item = items.get(position);
        holder.title.setText(EncrypterUtils.decodeBase64(item.title));
        holder.time.setText(item.start.substring(11, 16) + " - " + item.end.substring(11, 16));
        holder.itemView.setOnClickListener(new ClickDispatcher(2, this, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
