package unnamed;

import android.widget.ImageView;

import com.squareup.picasso.Callback;

import java.util.ArrayList;

import lantevik.streambox.activity.ui.VUIActivity;

/**
 * A channel logo of the home's mosaic: when it fails, the view takes the next unused URL
 * (VUIActivity.loadNextLogo, at most two attempts).
 */
public final class ImageLoadCallback implements Callback {
    public final VUIActivity activity;
    public final ImageView view;
    public final ArrayList<String> urls;
    public final int attempt;

    public ImageLoadCallback(VUIActivity activity, ImageView view, ArrayList<String> urls, int attempt) {
        this.activity = activity;
        this.view = view;
        this.urls = urls;
        this.attempt = attempt;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Exception e) {
        // No further attempt is made once the activity is closing.
        if (!activity.isFinishing()) {
            // This passes the next attempt number; loadNextLogo decides when to stop.
            activity.loadNextLogo(view, urls, attempt + 1);
        }
    }
}
