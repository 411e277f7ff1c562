package unnamed;

import android.view.View;

/**
 * A row of SeriesHolder; ClickDispatcher 18 reads the clicked row from its position.
 */
public final class SeriesClickTag extends ClickPositionSource {
    public SeriesClickTag(View itemView) {
        super(itemView);
    }
}
