package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Setters only record values in DialogParams. create() applies them to a new dialog.
 * Made with no arguments it builds an HttpRequest instead: setUrl/url, setBody/post, build().
 */
public class DialogBuilder {
    public final DialogParams config;
    public final int themeResId;
    public Object url;
    public RequestBody body;

    public DialogBuilder() {
        this.config = null;
        this.themeResId = 0;
    }

    public DialogBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public DialogBuilder url(String url) {
        return setUrl(url);
    }

    public DialogBuilder setBody(RequestBody body) {
        this.body = body;
        return this;
    }

    public DialogBuilder post(RequestBody body) {
        return setBody(body);
    }

    public HttpRequest build() {
        return new HttpRequest(this);
    }

    public DialogBuilder(Context context) {
        this(context, AppAlertDialog.resolveDialogTheme(context, 0));
    }

    /**
     * Shows a dialog with the given title (ClickDispatcher 28: the series' name).
     */
    public AppAlertDialog show(String title) {
        setTitle(title);
        AppAlertDialog dialog = create();
        dialog.show();
        return dialog;
    }

    public AppAlertDialog create() {
        DialogParams createThemeContextWrapper = config;
        AppAlertDialog dialogAlertDialog = new AppAlertDialog(createThemeContextWrapper.context, themeResId);

        DialogController alertController = dialogAlertDialog.controller;
        View view = createThemeContextWrapper.customTitleView;
        // A custom title view takes precedence, and the title and icon are then ignored.
        if (view != null) {
            alertController.customTitleView = view;
        } else {
            CharSequence charSequence = createThemeContextWrapper.title;
            if (charSequence != null) {
                alertController.title = charSequence;
                TextView textView = alertController.titleView;
                // The field is always stored. The view's text is set only if the view already
                // exists.
                if (textView != null) {
                    textView.setText(charSequence);
                }
            }
            Drawable drawable = createThemeContextWrapper.icon;
            if (drawable != null) {
                alertController.icon = drawable;
                ImageView iconView = alertController.iconView;
                if (iconView != null) {
                    iconView.setVisibility(View.VISIBLE);
                    alertController.iconView.setImageDrawable(drawable);
                }
            }
        }
        CharSequence message = createThemeContextWrapper.message;
        if (message != null) {
            alertController.message = message;
            TextView messageView = alertController.messageView;
            if (messageView != null) {
                messageView.setText(message);
            }
        }
        if (createThemeContextWrapper.positiveText != null) {
            CharSequence buttonText = createThemeContextWrapper.positiveText;
            DialogInterface.OnClickListener listener = createThemeContextWrapper.positiveListener;
            // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. Each button is
            // added only when its text is set.
            alertController.setButton(-1, buttonText, listener);
        }
        if (createThemeContextWrapper.negativeText != null) {
            CharSequence buttonText = createThemeContextWrapper.negativeText;
            DialogInterface.OnClickListener listener = createThemeContextWrapper.negativeListener;
            alertController.setButton(-2, buttonText, listener);
        }
        // A list is built when items or an adapter are given. A supplied adapter wins over items.
        if (createThemeContextWrapper.items != null || createThemeContextWrapper.adapter != null) {
            ListView listView = (ListView) createThemeContextWrapper.inflater.inflate(alertController.listLayout, null);
            int itemLayout = createThemeContextWrapper.isSingleChoice
                ? alertController.singleChoiceItemLayout
                : alertController.listItemLayout;
            ListAdapter listAdapter = (ListAdapter) createThemeContextWrapper.adapter;
            if (listAdapter == null) {
                listAdapter = new DialogItemAdapter(createThemeContextWrapper.context, itemLayout, android.R.id.text1, createThemeContextWrapper.items);
            }
            alertController.adapter = listAdapter;
            alertController.checkedItem = createThemeContextWrapper.checkedItem;
            if (createThemeContextWrapper.itemClickListener != null) {
                listView.setOnItemClickListener(new DialogItemClickListener(createThemeContextWrapper, alertController));
            }
            if (createThemeContextWrapper.isSingleChoice) {
                // 1 is ListView.CHOICE_MODE_SINGLE.
                listView.setChoiceMode(1);
            }
            alertController.listView = listView;
        }
        View view2 = createThemeContextWrapper.view;
        if (view2 != null) {
            alertController.view = view2;
            alertController.viewSpacingSpecified = false;
        }
        dialogAlertDialog.setCancelable(createThemeContextWrapper.cancelable);
        // Tapping outside cancels only when the dialog is cancelable.
        if (createThemeContextWrapper.cancelable) {
            dialogAlertDialog.setCanceledOnTouchOutside(true);
        }
        // Cancel and dismiss listeners are always cleared. Only the key listener is carried over.
        dialogAlertDialog.setOnCancelListener(null);
        dialogAlertDialog.setOnDismissListener(null);
        DialogKeyListener onKeyListener = createThemeContextWrapper.keyListener;
        if (onKeyListener != null) {
            dialogAlertDialog.setOnKeyListener(onKeyListener);
        }
        return dialogAlertDialog;
    }

    public Context getContext() {
        return config.context;
    }

    public DialogBuilder setNegativeButton(int i, DialogInterface.OnClickListener onClickListener) {
        DialogParams createThemeContextWrapper = this.config;
        createThemeContextWrapper.negativeText = createThemeContextWrapper.context.getText(i);
        createThemeContextWrapper.negativeListener = onClickListener;
        return this;
    }

    public DialogBuilder setPositiveButton(int i, DialogInterface.OnClickListener onClickListener) {
        DialogParams createThemeContextWrapper = this.config;
        createThemeContextWrapper.positiveText = createThemeContextWrapper.context.getText(i);
        createThemeContextWrapper.positiveListener = onClickListener;
        return this;
    }

    public DialogBuilder setTitle(CharSequence charSequence) {
        config.title = charSequence;
        return this;
    }

    public DialogBuilder setView(View view) {
        config.view = view;
        return this;
    }

    /**
     * The context is wrapped in the resolved theme. The unresolved id is kept and passed to the
     * dialog in create().
     */
    public DialogBuilder(Context context, int themeResId) {
        this.config = new DialogParams(new ContextThemeWrapper(context, AppAlertDialog.resolveDialogTheme(context, themeResId)));
        this.themeResId = themeResId;
    }

    /**
     * The status-request role (DispatchAdapter2 kind 7): the screen that sent it and the progress
     * dialog shown while it runs.
     */
    public Object activity;
    public Object progressDialog;

    /**
     * Closes the progress dialog once the status request has answered.
     */
    public void dismissDialog() {
        if (progressDialog != null) {
            ((androidx.nemosofts.material.ProgressDialog) progressDialog).dismiss();
        }
    }

    /**
     * The download-job role (DelayedTask kind 27, handed to CallbackHolder kind 8): the queued
     * item, its target path, the name queued with it and its title; url holds the address.
     */
    public Object item;
    public Object headers;
    public Object path;
    public Object tags;
}
