package unnamed;

import android.graphics.Bitmap;

import com.squareup.picasso.RequestCreator;

/**
 * Callback for bitmap loading result.
 */
public interface BitmapLoadCallback {
    void onStart();

    void onBitmapLoaded(RequestCreator request, Bitmap bitmap);
}
