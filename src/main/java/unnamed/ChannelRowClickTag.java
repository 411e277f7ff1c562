/*
 * Holds one channel row's logo and name views, looked up once when the holder is created so that
 * each bind reuses them instead of searching the layout.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

/**
 * A channel row of ChannelAdapter: logo and name.
 */
public final class ChannelRowClickTag extends RecyclerView.ViewHolder {
    public final ImageView logo;
    public final TextView name;

    public ChannelRowClickTag(View itemView) {
        super(itemView);
        this.logo = itemView.findViewById(R.id.iv_channel);
        this.name = itemView.findViewById(R.id.tv_channel_name);
    }
}
