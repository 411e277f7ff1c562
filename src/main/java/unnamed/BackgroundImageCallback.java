package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

/**
 * The load of a home card's background image (VUIActivity.loadBackground): shown when loaded,
 * hidden when it fails.
 */
public final class BackgroundImageCallback implements Callback {
    public Activity activity;
    public ImageView imageView;

    @Override
    public void onSuccess() {
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Exception e) {
        // Hiding is skipped once the activity is finishing; the success path makes no such check.
        if (!activity.isFinishing()) {
            imageView.setVisibility(View.GONE);
        }
    }
}
