/*
 * Binds each DownloadItem to a download row with its title and a progress bar. The bar shows only
 * while DownloadService.downloadItems holds the item, and a tap plays the item only once it is no
 * longer there. The delete icon asks the DownloadActivity held in callback to remove the row's
 * download.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import java.util.List;

import lantevik.streambox.activity.DownloadActivity;
import lantevik.streambox.activity.DownloadService;

/**
 * The downloads list; a row click (ClickDispatcher 9, DownloadClickTag) plays that download on callback's screen (target, a DownloadActivity).
 * A row still downloading shows its progress; the delete icon removes the download.
 */
public final class DownloadHolder extends RecyclerView.Adapter<DownloadClickTag> {
    public final List<DownloadItem> items;
    public final CallbackHolder callback;

    public DownloadHolder(List<DownloadItem> items, CallbackHolder callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    public DownloadClickTag onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownloadClickTag(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_download, parent, false));
    }

    @Override
    public void onBindViewHolder(DownloadClickTag holder, int position) {
        DownloadItem item = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_download_title)).setText(item.name);
        ProgressBar bar = holder.itemView.findViewById(R.id.pb_download_row);
        // DownloadItem has no equals, so only the very object held in the service's list counts as
        // running.
        boolean running = DownloadService.downloadItems.contains(item);
        bar.setVisibility(running ? View.VISIBLE : View.GONE);
        bar.setProgress(item.progress);
        // Setting null clears a listener left by a recycled row, so a tap on a row still
        // downloading does nothing.
        holder.itemView.setOnClickListener(running ? null : new ClickDispatcher(9, this, holder));
        // The position is read at tap time, so rows moved by an earlier delete still remove their
        // own item.
        holder.itemView.findViewById(R.id.iv_download_delete).setOnClickListener(
                v -> ((DownloadActivity) callback.target).deleteDownload(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
