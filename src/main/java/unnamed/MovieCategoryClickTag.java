package unnamed;

import android.view.View;

/**
 * A row of the live channel list (ChannelAdapter); ClickDispatcher 5 reads the clicked row from its position.
 */
public final class MovieCategoryClickTag extends ClickPositionSource {
    public MovieCategoryClickTag(View itemView) {
        super(itemView);
    }
}
