/*
 * Builds a rounded, coloured TextView and shows it as the custom view of a short toast, so the
 * style and icon come from that view and not from the platform's toast layout.
 */
package androidx.nemosofts.material;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Coloured toast of the maker's library. {@code makeText} shows the message at once; {@code type}
 * picks the style: 0 = error, 1 = success, 2 = info. With {@code withIcon} a matching framework icon
 * stands before the text.
 */
public final class Toasty {

    private Toasty() {
    }

    public static void makeText(Context context, String message, int type) {
        makeText(context, false, message, type);
    }

    public static void makeText(Context context, boolean withIcon, String message, int type) {
        int color;
        int icon;
        // Only 1 and 2 are matched; 0 and any other value, negative ones included, get the red
        // error style.
        switch (type) {
            case 1:
                color = 0xFF388E3C;
                icon = android.R.drawable.checkbox_on_background;
                break;
            case 2:
                color = 0xFF1976D2;
                icon = android.R.drawable.ic_dialog_info;
                break;
            default:
                color = 0xFFD32F2F;
                icon = android.R.drawable.ic_dialog_alert;
                break;
        }
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        // 24 dp corners on a one-line text give a pill shape; at density 2 the radius is 48
        // pixels.
        background.setCornerRadius(24 * density);

        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * density);
        // The sides get twice the vertical padding: at density 2 that is 24 pixels above and below
        // and 48 pixels at each side.
        text.setPadding(pad * 2, pad, pad * 2, pad);
        text.setBackground(background);
        if (withIcon) {
            text.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            text.setCompoundDrawablePadding(pad);
        }

        // The message given here is not what shows: setView swaps in the styled TextView, which
        // carries the same text.
        Toast toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.setView(text);
        toast.show();
    }
}
