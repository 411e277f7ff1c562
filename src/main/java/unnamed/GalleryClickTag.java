package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A wallpaper of the gallery; ClickDispatcher 26 shows the wallpaper at its position.
 */
public final class GalleryClickTag extends RecyclerView.ViewHolder {
    /**
     * Holds no views of its own; the click uses the row's position.
     */
    public GalleryClickTag(View itemView) {
        super(itemView);
    }
}
