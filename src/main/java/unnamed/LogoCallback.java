package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

/**
 * Result of loading a channel logo (kind 0, the live player's): shown when it loaded, hidden when
 * it failed.
 */
public final class LogoCallback implements Callback {
    public final ImageView target;
    public final int kind;

    public LogoCallback(ImageView target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onSuccess() {
        // The view is shown again on success, since an earlier failure may have hidden it.
        target.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Exception e) {
        // GONE rather than INVISIBLE, so a failed logo takes up no room.
        target.setVisibility(View.GONE);
    }
}
