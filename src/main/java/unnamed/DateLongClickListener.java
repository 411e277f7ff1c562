/*
 * Handles a long press for one of three categories. If the activity's settings hold a non-empty
 * string under that category's date key, it passes the activity, the key and a new
 * DateSelectedListener with a category-specific code to Dialogs.showReloadDialog. Otherwise
 * nothing happens.
 */
package unnamed;

import android.view.View;

import lantevik.streambox.activity.ui.MovieUiActivity;

public final class DateLongClickListener implements View.OnLongClickListener {
    public final MovieUiActivity activity;
    public final int category;

    public DateLongClickListener(MovieUiActivity activity, int category) {
        this.category = category;
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Category 0 maps to "date_tv" with code 4, 1 to "date_movies" with code 2, and anything
        // else to "date_series" with code 3.
        switch (category) {
            case 0: {
                MovieUiActivity activity = this.activity;
                if (!activity.settings.getString("date_tv").isEmpty()) {
                    Dialogs.showReloadDialog(activity, "date_tv", new DateSelectedListener(activity, 4));
                }
                // Returning false reports the long press as not consumed, even when the dialog was
                // shown.
                return false;
            }
            case 1: {
                MovieUiActivity activity = this.activity;
                if (!activity.settings.getString("date_movies").isEmpty()) {
                    Dialogs.showReloadDialog(activity, "date_movies", new DateSelectedListener(activity, 2));
                }
                return false;
            }
            // Every value other than 0 or 1, including negative ones, ends up here.
            default: {
                MovieUiActivity activity = this.activity;
                if (!activity.settings.getString("date_series").isEmpty()) {
                    Dialogs.showReloadDialog(activity, "date_series", new DateSelectedListener(activity, 3));
                }
                return false;
            }
        }
    }
}
