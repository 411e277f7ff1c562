/*
 * Keeps alert-dialog settings, HTTP request fields and the fields of two other roles on one
 * object; which part is used depends on the constructor and the caller. The Context constructor
 * builds a themed context for the params. create() reads the params in a fixed order: custom title
 * or title and icon, message, buttons, list, content view, then cancel and key handling. show() is
 * the only method that both sets a value and builds the dialog.
 */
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
    /**
     * This is 0 on the no-argument builder; otherwise it is the theme id given to the constructor,
     * passed unresolved to AppAlertDialog by create().
     */
    public final int themeResId;
    /**
     * Set by setUrl and url, which are the same call. build() hands the whole builder to
     * HttpRequest.
     */
    public Object url;
    public RequestBody body;

    public DialogBuilder() {
        // config is dereferenced by create(), getContext and the dialog setters, so those need a
        // builder made with a Context.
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
        // Resolves theme 0 here, then passes the resolved id to the two-argument constructor,
        // which resolves it again for the themed context.
        this(context, AppAlertDialog.resolveDialogTheme(context, 0));
    }

    /**
     * Shows a dialog with the given title (ClickDispatcher 28: the series' name).
     */
    public AppAlertDialog show(String title) {
        // The title must be stored before create(), because create() reads the params once.
        setTitle(title);
        AppAlertDialog dialog = create();
        dialog.show();
        return dialog;
    }

    public AppAlertDialog create() {
        DialogParams params = config;
        // The dialog gets the params' themed context and the raw themeResId.
        AppAlertDialog dialog = new AppAlertDialog(params.context, themeResId);

        DialogController alertController = dialog.controller;
        View view = params.customTitleView;
        // A custom title view takes precedence; when it is set, the title text and icon in params
        // are ignored.
        if (view != null) {
            alertController.customTitleView = view;
        } else {
            CharSequence charSequence = params.title;
            if (charSequence != null) {
                alertController.title = charSequence;
                TextView textView = alertController.titleView;
                // When the controller's view does not exist yet, only the controller field is set.
                if (textView != null) {
                    textView.setText(charSequence);
                }
            }
            Drawable drawable = params.icon;
            if (drawable != null) {
                alertController.icon = drawable;
                ImageView iconView = alertController.iconView;
                if (iconView != null) {
                    iconView.setVisibility(View.VISIBLE);
                    alertController.iconView.setImageDrawable(drawable);
                }
            }
        }
        CharSequence message = params.message;
        if (message != null) {
            alertController.message = message;
            TextView messageView = alertController.messageView;
            if (messageView != null) {
                messageView.setText(message);
            }
        }
        if (params.positiveText != null) {
            CharSequence buttonText = params.positiveText;
            DialogInterface.OnClickListener listener = params.positiveListener;
            // Each button is added only when its text is set.
            alertController.setButton(DialogInterface.BUTTON_POSITIVE, buttonText, listener);
        }
        if (params.negativeText != null) {
            CharSequence buttonText = params.negativeText;
            DialogInterface.OnClickListener listener = params.negativeListener;
            alertController.setButton(DialogInterface.BUTTON_NEGATIVE, buttonText, listener);
        }
        // A list is built when items or an adapter is given. An explicit adapter wins; otherwise
        // the items are wrapped in a DialogItemAdapter using the single-choice or plain item
        // layout.
        if (params.items != null || params.adapter != null) {
            ListView listView = (ListView) params.inflater.inflate(alertController.listLayout, null);
            int itemLayout = params.isSingleChoice
                ? alertController.singleChoiceItemLayout
                : alertController.listItemLayout;
            ListAdapter listAdapter = (ListAdapter) params.adapter;
            if (listAdapter == null) {
                listAdapter = new DialogItemAdapter(params.context, itemLayout, android.R.id.text1, params.items);
            }
            alertController.adapter = listAdapter;
            // checkedItem is copied even when single-choice mode is off.
            alertController.checkedItem = params.checkedItem;
            if (params.itemClickListener != null) {
                listView.setOnItemClickListener(new DialogItemClickListener(params, alertController));
            }
            if (params.isSingleChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            }
            alertController.listView = listView;
        }
        View contentView = params.view;
        if (contentView != null) {
            alertController.view = contentView;
            // A custom content view is installed with view spacing turned off.
            alertController.viewSpacingSpecified = false;
        }
        dialog.setCancelable(params.cancelable);
        // Only cancelable dialogs are set to close on an outside touch.
        if (params.cancelable) {
            dialog.setCanceledOnTouchOutside(true);
        }
        // Both listeners are set to null here; the key listener is the only handler taken from
        // params.
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        DialogKeyListener onKeyListener = params.keyListener;
        if (onKeyListener != null) {
            dialog.setOnKeyListener(onKeyListener);
        }
        return dialog;
    }

    public Context getContext() {
        return config.context;
    }

    public DialogBuilder setNegativeButton(int i, DialogInterface.OnClickListener onClickListener) {
        DialogParams params = this.config;
        // The resource id is resolved at once through the params' context, so the text comes from
        // that themed context.
        params.negativeText = params.context.getText(i);
        params.negativeListener = onClickListener;
        return this;
    }

    public DialogBuilder setPositiveButton(int i, DialogInterface.OnClickListener onClickListener) {
        DialogParams params = this.config;
        params.positiveText = params.context.getText(i);
        params.positiveListener = onClickListener;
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

    public DialogBuilder(Context context, int themeResId) {
        // Wraps the caller's context with the resolved theme, while themeResId keeps the value as
        // given.
        this.config = new DialogParams(new ContextThemeWrapper(context, AppAlertDialog.resolveDialogTheme(context, themeResId)));
        this.themeResId = themeResId;
    }

    /**
     * The status-request role (CallbackAdapter kind 7): the screen that sent it and the progress
     * dialog shown while it runs.
     */
    public Object activity;
    public Object progressDialog;

    /**
     * Closes the progress dialog once the status request has answered.
     */
    public void dismissDialog() {
        // Does nothing when no dialog was stored; otherwise progressDialog must be a nemosofts
        // ProgressDialog, or the cast fails.
        if (progressDialog != null) {
            ((androidx.nemosofts.material.ProgressDialog) progressDialog).dismiss();
        }
    }

    /**
     * The download-job role (DelayedTask kind 27, handed to CallbackHolder kind 8): the queued
     * item, its file name in the target folder path, and its title; url holds the address.
     */
    public Object item;
    public Object fileName;
    public Object path;
    public Object title;
}
