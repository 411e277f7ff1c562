package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.irontvpro.app.R;

import java.util.ArrayList;

import lantevik.streambox.activity.CatchUpActivity;
import lantevik.streambox.activity.CategoriesActivity;
import lantevik.streambox.activity.DownloadActivity;
import lantevik.streambox.activity.MultipleScreenActivity;
import lantevik.streambox.activity.ProfileActivity;
import lantevik.streambox.activity.SettingActivity;

/**
 * Kind 3: the home's menu dialog (MovieCardAdapter in menu mode, MenuClickListener). The chosen
 * entry, found by its title, closes the dialog and opens its screen; logout and reload (of the
 * shown page's list) ask first (Dialogs), callback (the home's ItemCallback 20) hearing the answer.
 */
public final class MenuSelectionListener {
    public final Activity activity;
    public final ArrayList<MenuEntry> items;
    public final Object callback;
    public final int kind;

    public MenuSelectionListener(Activity activity, ArrayList<MenuEntry> items, Object callback, int kind) {
        this.activity = activity;
        this.items = items;
        this.callback = callback;
        this.kind = kind;
    }

    public void onMenuSelected(int position) {
        // The dialog closes for every choice, including choices that open no screen.
        DialogHolder.dismiss();
        // Entries are matched by title text, so titles must equal these string resources in the
        // current locale; a title that matches none only closes the dialog.
        String title = items.get(position).title;
        Class<?> screen = null;
        if (title.equals(activity.getString(R.string.profile))) {
            screen = ProfileActivity.class;
        } else if (title.equals(activity.getString(R.string.download))) {
            screen = DownloadActivity.class;
        } else if (title.equals(activity.getString(R.string.settings))) {
            screen = SettingActivity.class;
        } else if (title.equals(activity.getString(R.string.menu_live_with_epg))) {
            screen = CategoriesActivity.class;
        } else if (title.equals(activity.getString(R.string.menu_catch_up))) {
            screen = CatchUpActivity.class;
        } else if (title.equals(activity.getString(R.string.menu_multiple_screen))) {
            screen = MultipleScreenActivity.class;
        } else if (title.equals(activity.getString(R.string.logout))) {
            // Logout only asks first; callback must implement OnLogoutListener to hear the answer.
            Dialogs.showLogoutDialog(activity, (OnLogoutListener) callback);
        } else if (title.equals(activity.getString(R.string.reload_data))) {
            // The shown page's list: 0 movies, 1 live TV, 2 series (VibeUIActivity's pager).
            int page = ((lantevik.streambox.activity.ui.VibeUIActivity) activity).viewPager.getCurrentItem();
            // The activity must be a VibeUIActivity. Page 1 maps to "date_tv", page 2 to
            // "date_series", and any other page falls back to "date_movies".
            Dialogs.showReloadDialog(activity, page == 1 ? "date_tv" : page == 2 ? "date_series" : "date_movies",
                    (ActionTrigger) callback);
        }
        // screen stays null for logout, reload and any unknown title, so no screen opens for them.
        if (screen != null) {
            activity.startActivity(new Intent(activity, screen));
        }
    }
}
