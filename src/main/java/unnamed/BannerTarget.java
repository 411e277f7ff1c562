package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.palette.graphics.Palette;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * The small copy of a card's image (MovieCardAdapter; mode 0 a movie, 1 a series card): the card
 * takes the image's dark muted colour as its background.
 */
public final class BannerTarget implements Target {
    /**
     * Picasso holds a Target only weakly, so the caller must keep this object alive or the
     * callback may never come.
     */
    public final MovieCardClickTag holder;
    public final int mode;

    public BannerTarget(MovieCardClickTag holder, int mode) {
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Palette runs synchronously here, on the thread that delivers the bitmap. DKGRAY is used
        // when the image has no dark muted swatch.
        holder.card.setBackgroundColor(Palette.from(bitmap).generate().getDarkMutedColor(Color.DKGRAY));
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
