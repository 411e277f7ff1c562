package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

/**
 * A programme row of the catch-up screen (title and times); its click is ClickDispatcher case 2.
 */
public final class CatchUpClickTag extends RecyclerView.ViewHolder {
    public final TextView title;
    public final TextView time;

    public CatchUpClickTag(View itemView) {
        super(itemView);
        // findViewById returns null if the inflated layout lacks these ids. CatchUpHolder's
        // setText would then throw.
        title = itemView.findViewById(R.id.tv_epg_row_title);
        time = itemView.findViewById(R.id.tv_epg_row_time);
    }
}
