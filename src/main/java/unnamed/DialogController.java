/*
 * Holds the parts an alert dialog is made from: a title or custom title view, an icon, a message,
 * an optional list with its adapter and checked row, a custom view and two buttons. The text view
 * and list view fields sit beside the values they show, and setButton files each button's text and
 * listener by its which code.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Contents of an AppAlertDialog, applied to it when it is created.
 */
public final class DialogController {
    public DialogInterface dialog;
    public View customTitleView;
    public CharSequence title;
    public TextView titleView;
    public Drawable icon;
    public ImageView iconView;
    public CharSequence message;
    public TextView messageView;
    public final int listLayout = androidx.appcompat.R.layout.abc_select_dialog_material;
    public final int singleChoiceItemLayout = androidx.appcompat.R.layout.select_dialog_singlechoice_material;
    public final int listItemLayout = androidx.appcompat.R.layout.select_dialog_item_material;
    public ListAdapter adapter;
    /**
     * -1 means no row is checked.
     */
    public int checkedItem = -1;
    public ListView listView;
    public View view;
    public boolean viewSpacingSpecified;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;

    /**
     * -1 positive, -2 negative.
     */
    public void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            positiveText = text;
            positiveListener = listener;
        } else {
            negativeText = text;
            negativeListener = listener;
        }
    }
}
