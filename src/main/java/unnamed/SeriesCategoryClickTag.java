package unnamed;

import android.view.View;

/**
 * A row of SeriesCategoryHolder; ClickDispatcher 6 reads the clicked row from its position.
 */
public final class SeriesCategoryClickTag extends ClickPositionSource {
    public SeriesCategoryClickTag(View itemView) {
        super(itemView);
    }
}
