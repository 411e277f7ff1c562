package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import java.util.ArrayList;

import lantevik.streambox.activity.NotificationsActivity;
import lantevik.streambox.activity.ui.VibeUIActivity;

public final class TabClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0, 1, 2 and 3 have their own cases, and every other value opens
     * notifications.
     */
    public final int tabIndex;
    public final VibeUIActivity activity;

    public TabClickListener(VibeUIActivity activity, int tabIndex) {
        this.tabIndex = tabIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (tabIndex) {
            case 0:
                activity.viewPager.setCurrentItem(0);
                return;
            case 1:
                // The page is switched first so that getCurrentItem in the tag lookup below
                // returns 1.
                activity.viewPager.setCurrentItem(1);
                // ViewPager fragments are found through the "android:switcher:<pager
                // id>:<position>" tag, so the id in this string must match the pager.
                // The live page is a LiveFragment (the fragment the live tab shows).
                Object livePage = (LiveFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:2131362018:" + activity.viewPager.getCurrentItem());
                // The result is null when the pager has not created this page yet; then the click
                // only switches the page.
                if (livePage != null) {
                    LiveFragment liveTvFragment = (LiveFragment) livePage;
                    // While the fragment is busy, a click after the page switch does nothing more.
                    if (!liveTvFragment.isBusy) {
                        // An empty "date_tv" means no live data has been stored. Instead of
                        // loading, the download button is shown so the user can fetch the data
                        // first.
                        if (liveTvFragment.prefs.getString("date_tv").isEmpty()) {
                            liveTvFragment.downloadButton.setVisibility(View.VISIBLE);
                            // On a TV box the button also takes focus so a remote can reach it
                            // right away.
                            if (androidx.nemosofts.utils.DeviceUtils.isTvBox(liveTvFragment.requireContext())) {
                                liveTvFragment.downloadButton.requestFocus();
                                return;
                            }
                            return;
                        }
                        // Live data is stored, so the fragment reloads it from there.
                        liveTvFragment.loadData();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                activity.viewPager.setCurrentItem(2);
                // Same flow as the live tab, but for the series page, which checks the
                // "date_series" key.
                Object seriesPage = (SeriesFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:2131362018:" + activity.viewPager.getCurrentItem());
                if (seriesPage != null) {
                    SeriesFragment seriesFragment = (SeriesFragment) seriesPage;
                    if (!seriesFragment.isBusy) {
                        if (seriesFragment.prefs.getString("date_series").isEmpty()) {
                            seriesFragment.downloadButton.setVisibility(View.VISIBLE);
                            if (androidx.nemosofts.utils.DeviceUtils.isTvBox(seriesFragment.requireContext())) {
                                seriesFragment.downloadButton.requestFocus();
                                return;
                            }
                            return;
                        }
                        seriesFragment.loadData();
                        return;
                    }
                    return;
                }
                return;
            case 3:
                // Passed to the menu's selection listener below.
                ItemCallback itemCallback = new ItemCallback(activity, 20);
                // A menu is never shown over an activity that is finishing.
                if (!activity.isFinishing()) {
                    // Only one menu dialog exists at a time: any earlier one is dismissed and
                    // cleared before a new one is built, so repeated taps leave a single dialog.
                    if (DialogHolder.dialog != null) {
                        DialogHolder.dismiss();
                        DialogHolder.dialog = null;
                    }
                    DialogHolder.dialog = new Dialog(activity);
                    // FEATURE_NO_TITLE has to be requested before setContentView.
                    DialogHolder.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    DialogHolder.dialog.setContentView(R.layout.dialog_menu);
                    DialogHolder.dialog.setCancelable(true);
                    // The close row and the dialog container each get a listener, told apart by
                    // their integer code.
                    DialogHolder.dialog.findViewById(R.id.ll_close).setOnClickListener(new SharedDialogClickListener(11));
                    DialogHolder.dialog.findViewById(R.id.ll_dialog).setOnClickListener(new SharedDialogClickListener(12));
                    RecyclerView recyclerView = (RecyclerView) DialogHolder.dialog.findViewById(R.id.rv_dialog);
                    // Menu items are laid out in two columns (MovieCardAdapter in menu mode).
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setNestedScrollingEnabled(false);
                    // Entry order: profile, logout, download, settings, then the three live
                    // entries if live data exists, and reload last. For example, with live data
                    // there are 8 entries and reload is at position 7; without it there are 5 and
                    // reload is at position 4.
                    ArrayList menuItems = new ArrayList();
                    menuItems.add(new MenuEntry(activity.getResources().getString(R.string.profile), R.drawable.ic_outline_person));
                    menuItems.add(new MenuEntry(activity.getResources().getString(R.string.logout), R.drawable.ic_people));
                    menuItems.add(new MenuEntry(activity.getResources().getString(R.string.download), R.drawable.iv_downloading));
                    menuItems.add(new MenuEntry(activity.getResources().getString(R.string.settings), R.drawable.ic_player_setting));
                    new PrefManager(activity, 20);
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);
                    sharedPreferences.edit();
                    // Live TV entries are only offered once live data has been loaded
                    if (!sharedPreferences.getString("date_tv", "").isEmpty()) {
                        menuItems.add(new MenuEntry(activity.getResources().getString(R.string.menu_live_with_epg), R.drawable.ic_note));
                        menuItems.add(new MenuEntry(activity.getResources().getString(R.string.menu_catch_up), R.drawable.ic_timer_start));
                        menuItems.add(new MenuEntry(activity.getResources().getString(R.string.menu_multiple_screen), R.drawable.ic_multiple_screen));
                    }
                    menuItems.add(new MenuEntry(activity.getResources().getString(R.string.reload_data), R.drawable.ic_reset));
                    // The selection listener gets the same list as the adapter, so a clicked
                    // position can be matched to its entry.
                    recyclerView.setAdapter(new MovieCardAdapter(activity, menuItems, new MenuSelectionListener(activity, menuItems, itemCallback, 3)));
                    // A transparent window background together with the animation style lets the
                    // dialog's own layout and animation show.
                    DialogUtils.setWindowBackground(DialogHolder.dialog, android.R.color.transparent);
                    DialogHolder.dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
                    // The window size is set only after show(): full screen width, and height
                    // wrapped to the content.
                    DialogHolder.dialog.show();
                    if (DeviceUtils.isTvBox(activity)) {
                        recyclerView.requestFocus();
                    }
                    Window window = DialogHolder.dialog.getWindow();
                    if (window != null) {
                        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Reached for any index other than 0 to 3.
                activity.startActivity(new Intent(activity, NotificationsActivity.class));
                return;
        }
    }
}
