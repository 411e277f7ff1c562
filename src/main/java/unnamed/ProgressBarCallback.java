package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;

/**
 * Merged image-load callback; kind picks the screen. 27: Dialogs' ads image, whose progress bar
 * (target) is hidden once the image loaded or failed.
 */
public final class ProgressBarCallback implements Callback {
    public final int kind;
    public final Object target;

    public ProgressBarCallback(ProgressBar progressBar, int kind) {
        this.kind = kind;
        // Kept as Object and cast per kind.
        this.target = progressBar;
    }

    @Override
    public void onSuccess() {
        // Success and error both hide the bar, so it does not stay visible after the load ends.
        // Other kinds do nothing.
        switch (kind) {
            case 27:
                ((ProgressBar) target).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Exception e) {
        switch (kind) {
            case 27:
                ((ProgressBar) target).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
