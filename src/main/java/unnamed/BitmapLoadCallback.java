package unnamed;

import android.graphics.Bitmap;

/**
 * Callback for bitmap loading result.
 */
public interface BitmapLoadCallback {
    void onStart();

    void onBitmapLoaded(ImageRequest request, Bitmap bitmap);
}
