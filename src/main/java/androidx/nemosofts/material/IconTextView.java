package androidx.nemosofts.material;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text button with an icon (set with the usual {@code android:drawableStart}) used for the
 * download and load-more buttons of the lists. It is focusable and clickable by default, so the
 * screens can hand it the D-pad focus on TV boxes.
 */
public class IconTextView extends AppCompatTextView {

    public IconTextView(Context context) {
        this(context, null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These are called after super, so they win over focusable or clickable values set in the
        // layout XML.
        setFocusable(true);
        setClickable(true);
    }
}
