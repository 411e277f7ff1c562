package unnamed;

import android.view.View;

/**
 * A wallpaper of the gallery; ClickDispatcher 26 shows the wallpaper at its position.
 */
public final class GalleryClickTag extends ClickPositionSource {
    public GalleryClickTag(View itemView) {
        super(itemView);
    }
}
