package unnamed;

import android.view.View;

/**
 * A series card of MovieCardAdapter: the movie card's views (ChannelClickTag), clicked as a series.
 */
public final class ChannelLongClickTag extends ChannelClickTag {
    public ChannelLongClickTag(View itemView) {
        super(itemView);
    }
}
