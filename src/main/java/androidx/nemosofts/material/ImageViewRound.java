package androidx.nemosofts.material;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view whose picture is clipped to a rectangle with rounded corners (posters, logos,
 * backgrounds, the ad and wallpaper dialogs).
 */
public class ImageViewRound extends AppCompatImageView {

    private static final float CORNER_RADIUS_DP = 10f;

    public ImageViewRound(Context context) {
        this(context, null);
    }

    public ImageViewRound(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converted once, at construction: 10 dp at density 2.5 is 25 px.
        final float radius = CORNER_RADIUS_DP * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Asked with the current size, so the corners follow any resize.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this, the outline only shapes the shadow and the picture is not clipped.
        setClipToOutline(true);
    }
}
