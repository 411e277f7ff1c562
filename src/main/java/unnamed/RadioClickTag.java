package unnamed;

import android.view.View;

/**
 * A row of RadioHolder; ClickDispatcher 17 plays the station at its position.
 */
public final class RadioClickTag extends ClickPositionSource {
    public RadioClickTag(View itemView) {
        super(itemView);
    }
}
