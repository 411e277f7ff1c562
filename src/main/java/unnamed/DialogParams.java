/*
 * Collects what a dialog builder is told, one field per setting, so it can be copied onto the
 * dialog; a new instance is cancelable and has no checked item (-1).
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The values a DialogBuilder records for the dialog it creates.
 */
public final class DialogParams {
    public final Context context;
    public final LayoutInflater inflater;
    public View customTitleView;
    public CharSequence title;
    public Drawable icon;
    public CharSequence message;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public CharSequence[] items;
    public Object adapter;
    /**
     * When true, DialogItemClickListener leaves the dialog open after an item click; when false,
     * it dismisses the dialog.
     */
    public boolean isSingleChoice;
    public int checkedItem = -1;
    /**
     * Receives the clicked row's position from DialogItemClickListener.
     */
    public DialogInterface.OnClickListener itemClickListener;
    public View view;
    public boolean cancelable = true;
    public DialogKeyListener keyListener;

    public DialogParams(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
}
