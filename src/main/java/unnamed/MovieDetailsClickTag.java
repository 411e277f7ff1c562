package unnamed;

import android.view.View;

/**
 * A cast row of the movie details screen; ClickDispatcher 14 shows the name at its position.
 */
public final class MovieDetailsClickTag extends ClickPositionSource {
    public MovieDetailsClickTag(View itemView) {
        super(itemView);
    }
}
