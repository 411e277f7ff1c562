package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of DownloadHolder; ClickDispatcher 9 plays the download at its position.
 */
public final class DownloadClickTag extends RecyclerView.ViewHolder {
    /**
     * The row view whose position ClickDispatcher 9 reads.
     */
    public DownloadClickTag(View itemView) {
        super(itemView);
    }
}
