/*
 * Builds an AppCompat alert dialog from values first gathered in a DialogController. The
 * constructor resolves the theme and links the controller back to this dialog. onCreate then
 * copies the controller's title or custom title, icon, message, two buttons and list or custom
 * view onto the dialog before the superclass lays it out.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;

/**
 * AlertDialog whose contents come from its DialogController, applied in onCreate.
 */
public class AppAlertDialog extends AlertDialog {
    public final DialogController controller = new DialogController();

    public AppAlertDialog(Context context, int themeResId) {
        super(context, resolveDialogTheme(context, themeResId));
        controller.dialog = this;
    }

    /**
     * An explicit theme id is kept; 0 takes the theme's alertDialogTheme.
     */
    public static int resolveDialogTheme(Context context, int resId) {
        // A resource id's top byte is its package id, so any real id (for example 0x7f......, top
        // byte 0x7f) is kept as given, while 0 has top byte 0 and falls through to the theme
        // lookup.
        if (((resId >>> 24) & 0xff) >= 1) {
            return resId;
        }
        TypedValue outValue = new TypedValue();
        // Resolving with resolveRefs true follows attribute references, so resourceId holds the
        // final dialog theme style.
        context.getTheme().resolveAttribute(androidx.appcompat.R.attr.alertDialogTheme, outValue, true);
        return outValue.resourceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DialogController c = controller;
        // A custom title view replaces both title and icon, which are set only when no custom
        // title is given.
        if (c.customTitleView != null) {
            setCustomTitle(c.customTitleView);
        } else {
            if (c.title != null) {
                setTitle(c.title);
            }
            if (c.icon != null) {
                setIcon(c.icon);
            }
        }
        if (c.message != null) {
            setMessage(c.message);
        }
        if (c.positiveText != null) {
            setButton(BUTTON_POSITIVE, c.positiveText, c.positiveListener);
        }
        if (c.negativeText != null) {
            setButton(BUTTON_NEGATIVE, c.negativeText, c.negativeListener);
        }
        // A list view takes precedence over a plain custom view; only one of them becomes the
        // dialog's content.
        if (c.listView != null) {
            c.listView.setAdapter(c.adapter);
            // A checkedItem of -1 or below means no row is preselected.
            if (c.checkedItem > -1) {
                c.listView.setItemChecked(c.checkedItem, true);
            }
            setView(c.listView);
        } else if (c.view != null) {
            setView(c.view);
        }
        // Called last so all content is in place before AlertDialog builds its layout in its own
        // onCreate.
        super.onCreate(savedInstanceState);
    }
}
