package androidx.nemosofts.material;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Loading dialog of the maker's library: a spinning progress wheel on a small rounded card, shown
 * while the screens load data ({@code show()} / {@code dismiss()} / {@code cancel()}). The flag of the
 * two-argument constructor picks the dark card used by the theme screens.
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        this(context, false);
    }

    public ProgressDialog(Context context, boolean dark) {
        super(context);
        // Must come before setContentView, or the window refuses the feature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // 20 dp of padding: 60 px at density 3. The 48 dp wheel below is then 144 px.
        int pad = (int) (20 * density);

        GradientDrawable card = new GradientDrawable();
        // The dark card is slightly translucent, through its alpha byte.
        card.setColor(dark ? 0xE6202020 : Color.WHITE);
        card.setCornerRadius(12 * density);

        FrameLayout root = new FrameLayout(context);
        root.setPadding(pad, pad, pad, pad);
        root.setBackground(card);
        ProgressBar wheel = new ProgressBar(context);
        wheel.setIndeterminate(true);
        root.addView(wheel, new FrameLayout.LayoutParams((int) (48 * density), (int) (48 * density), Gravity.CENTER));
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            // Clears the default dialog frame, so only the rounded card shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
