/*
 * Shows live TV channels in a grid next to a vertical category list, in landscape. The "pageType"
 * extra picks the source: "playlist" loads through LiveViewLoader keyed by category name, and any
 * other value loads through ChannelLoader keyed by category id plus a category type.
 * selectCategory cancels any running load, clears the shared channel list and posts a task.
 * updateGrid then either attaches the adapter on its first call or announces newly appended rows.
 * dispatchKeyEvent keeps up and down D-pad presses inside the channel grid from moving focus into
 * the category list.
 */
package lantevik.streambox.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import java.util.ArrayList;

import unnamed.ChannelLoader;
import unnamed.Globals;
import unnamed.ActivityListener;
import unnamed.CategoryLoader;
import unnamed.DelayedTask;
import unnamed.CallbackDispatcher;
import unnamed.ClickListener;
import unnamed.LiveTvLoadCallback;
import unnamed.ActivityUtils;
import unnamed.ScreenGridLayoutManager;
import unnamed.PermissionContract;
import unnamed.PermissionLauncher;
import unnamed.ThemeUtils;
import unnamed.CategoryItem;
import unnamed.FadeItemAnimator;
import unnamed.CategoryAdapter;
import unnamed.BaseActivity;
import unnamed.Dialogs;
import unnamed.ScrollListener;
import unnamed.ChannelAdapter;
import unnamed.LiveViewLoader;

public class LiveTvActivity extends BaseActivity {
    public ProgressBar progressBar;
    public FrameLayout emptyContainer;
    public RecyclerView channelGrid;
    public RecyclerView categoryRecycler;
    public View sidePanel;
    public ProgressDialog progressDialog;
    /**
     * Channel rows for the current category. This same list object is handed to ChannelAdapter
     * when the grid is attached, and is cleared on every category change.
     */
    public ArrayList channels;
    public ArrayList categories;
    public ChannelLoader channelLoader;
    public CategoryAdapter categoryAdapter;
    public ChannelAdapter channelAdapter;
    /**
     * Only the exact value "playlist" changes behaviour: loader choice, category key, and whether
     * the category filter button is shown.
     */
    public String pageType = "online";
    /**
     * Holds "0" until a cat_id extra or a selection replaces it; in playlist mode it holds the
     * category's name rather than its id.
     */
    public String selectedCategoryId = "0";
    public CategoryLoader listLoader;
    public LiveViewLoader playlistLoader;
    /**
     * Set to true at the start of each category selection, before the new load is posted.
     */
    public Boolean isLoading = false;
    /**
     * Stays false until the first updateGrid call creates and attaches the adapter; every later
     * call only reports inserted rows.
     */
    public Boolean gridAttached = false;
    public Boolean isFiltering = false;
    /**
     * Passed unchanged to whichever loader loadChannels creates; it starts at the first page.
     */
    public int page = 1;
    /**
     * 0 for ordinary categories, and 1, 2 or 3 for categories whose id is "01", "02" or "03"; only
     * ChannelLoader receives it.
     */
    public int categoryType = 0;
    /**
     * Starts at 1, so playCurrent before any selection reads the second category and needs at
     * least two entries in categories.
     */
    public int selectedIndex = 1;
    /**
     * Registered during field initialisation, which AndroidX requires to happen before the
     * activity reaches the STARTED state.
     */
    public final PermissionLauncher resultLauncher = registerForActivityResult(new PermissionContract(2), new ActivityListener(this, 3));

    @Override
    public final int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);

        ActivityUtils.setupWindow(this);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new CallbackDispatcher(4));

        Intent intent = getIntent();
        // A missing pageType extra keeps the "online" default.
        pageType = intent.getStringExtra("pageType") != null ? intent.getStringExtra("pageType") : pageType;
        // Opening with a fixed category hides the bottom navigation and makes that id the initial
        // selection.
        if (intent.hasExtra("cat_id")) {
            selectedCategoryId = intent.getStringExtra("cat_id");
            findViewById(R.id.ll_bottom_nav).setVisibility(View.GONE);
        }

        ThemeUtils.setLightBarIcons(this);
        ThemeUtils.hideBarsOnTvBox(this);
        ((TextView) findViewById(R.id.tv_page_title)).setText(getString(R.string.live_tv_home));
        findViewById(R.id.theme_bg).setBackgroundResource(R.drawable.bg_live_dark);
        findViewById(R.id.iv_back_page).setOnClickListener(new ClickListener(this, 0));
        // On a TV box the on-screen back arrow is hidden, and the remote's back key reaches
        // onKeyDown instead.
        if (DeviceUtils.isTvBox(this)) findViewById(R.id.iv_back_page).setVisibility(View.GONE);

        progressBar = findViewById(R.id.pb);
        emptyContainer = findViewById(R.id.fl_empty);
        channelGrid = findViewById(R.id.rv);
        categoryRecycler = findViewById(R.id.rv_cat);
        sidePanel = findViewById(R.id.ll_side_panel);
        // findViewById returns null when the layout lacks this id, so the panel is hidden only
        // when present.
        if (sidePanel != null) sidePanel.setVisibility(View.GONE);

        progressDialog = new ProgressDialog(this);
        listLoader = new CategoryLoader(this, new LiveTvLoadCallback(this, 0));
        channels = new ArrayList<>();
        categories = new ArrayList<>();

        GridLayoutManager gridLayoutManager = new ScreenGridLayoutManager(1, 3);
        // Three columns on a TV box, one elsewhere; updateGrid gives the adapter the same count,
        // so the two must change together.
        gridLayoutManager.setSpanCount(DeviceUtils.isTvBox(this) ? 3 : 1);
        channelGrid.setLayoutManager(gridLayoutManager);
        channelGrid.setItemAnimator(new FadeItemAnimator());
        // The grid itself takes no focus and its rows get focus first; focus is also kept on a row
        // across relayouts while pages are inserted.
        channelGrid.setFocusable(false);
        channelGrid.setPreserveFocusAfterLayout(true);
        channelGrid.setItemViewCacheSize(24);
        channelGrid.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        channelGrid.addOnScrollListener(new ScrollListener(this, gridLayoutManager, 2));

        LinearLayoutManager catLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        categoryRecycler.setLayoutManager(catLayoutManager);
        categoryRecycler.setItemAnimator(new FadeItemAnimator());

        findViewById(R.id.btn_filter).setOnClickListener(new ClickListener(this, 1));
        findViewById(R.id.iv_search).setOnClickListener(new ClickListener(this, 2));

        // Playlist pages have no category filter, so its button is hidden instead of wired.
        if (pageType.equals("playlist")) {
            findViewById(R.id.btn_cat_filter).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btn_cat_filter).setOnClickListener(new ClickListener(this, 3));
        }

        // A zero delay still queues the task on the main looper, so it runs only after onCreate
        // has returned.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(this, 4), 0);
    }

    @Override
    public final void onDestroy() {
        // A dialog still showing is cancelled before the window goes away.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.cancel();
        super.onDestroy();
    }

    public final void playCurrent() {
        // The child-lock check uses the selected category's name; a restricted one asks for the
        // lock first instead of posting playback.
        if (Globals.isRestricted(((CategoryItem) categories.get(selectedIndex)).name)) {
            Dialogs.showChildLockDialog(this, selectedIndex, new ActivityListener(this, 2));
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(this, 1), 0);
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if ((keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP)
                    && channelGrid != null && categoryRecycler != null) {
                View focused = getCurrentFocus();
                if (focused != null) {
                    View current = focused;
                    // Walks up from the focused view to learn whether focus is inside the channel
                    // grid; the walk ends at the first parent that is not a View.
                    while (current != null) {
                        if (current == channelGrid) {
                            int direction = (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
                                    ? View.FOCUS_DOWN : View.FOCUS_UP;
                            View next = FocusFinder.getInstance()
                                    .findNextFocus((ViewGroup) getWindow().getDecorView(), focused, direction);
                            if (next != null) {
                                // Returning true consumes the key when that target lies in the
                                // category list, so focus stays on the current channel.
                                if (isDescendantOf(next, categoryRecycler)) {
                                    return true;
                                }
                            }
                            // Once the grid is found the walk stops, and any other target falls
                            // through to the default dispatch.
                            break;
                        }
                        if (current.getParent() instanceof View) {
                            current = (View) current.getParent();
                        } else {
                            break;
                        }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Counts the ancestor itself as a match, and returns false once the parent chain leaves the
     * View hierarchy.
     */
    private static boolean isDescendantOf(View v, View ancestor) {
        while (v != null) {
            if (v == ancestor) return true;
            if (v.getParent() instanceof View) {
                v = (View) v.getParent();
            } else {
                return false;
            }
        }
        return false;
    }

    /** Selects the category at the given position and resets the channel list. */
    public final void selectCategory(int position) {
        // An index outside the list is ignored, which also covers an empty list.
        if (position < 0 || position >= categories.size()) return;

        selectedIndex = position;
        selectedCategoryId = pageType.equals("playlist")
                ? ((CategoryItem) categories.get(position)).name
                : ((CategoryItem) categories.get(position)).id;

        categoryAdapter.setSelectedPosition(position);

        // Loaders of the previous category are cancelled before its rows are cleared.
        if (playlistLoader != null) playlistLoader.cancel();
        if (channelLoader != null) channelLoader.cancel();

        isLoading = true;
        if (!channels.isEmpty()) channels.clear();
        // A full refresh after clearing keeps the adapter from showing rows that are gone.
        if (channelAdapter != null) channelAdapter.notifyDataSetChanged();

        if (!pageType.equals("playlist")) {
            int catType = 0;
            if (categories != null) {
                // For example, id "02" yields categoryType 2, and any other id resets it to 0.
                // Playlist pages leave the previous value untouched.
                switch (((CategoryItem) categories.get(position)).id) {
                    case "01": catType = 1; break;
                    case "02": catType = 2; break;
                    case "03": catType = 3; break;
                }
            }
            categoryType = catType;
        }

        new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(this, 0), 0);
    }

    /** Initial adapter setup or incremental channel insertion. */
    public final void updateGrid(int count) {
        // The adapter is built once, and the grid gets focus and the empty or filled state is
        // shown right away.
        if (Boolean.FALSE.equals(gridAttached)) {
            channelAdapter = new ChannelAdapter(this, channels, new ActivityListener(this, 6));
            channelAdapter.setColumns(DeviceUtils.isTvBox(this) ? 3 : 1);
            channelAdapter.actionListener = new ActivityListener(this, 0);
            channelGrid.setAdapter(channelAdapter);
            gridAttached = true;
            channelGrid.requestFocus();
            refreshEmptyState();
        } else if (channelAdapter != null && count > 0) {
            // The new rows are taken as the last count entries: with 30 channels and count 10,
            // rows 20 to 29 are inserted. The max keeps start at 0 if count exceeds the size.
            int start = Math.max(0, channels.size() - count);
            channelAdapter.notifyItemRangeInserted(start, count);
        }
    }

    /** Toggles visibility between the channel grid and empty placeholder. */
    public final void refreshEmptyState() {
        if (!channels.isEmpty()) {
            channelGrid.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            channelGrid.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            // Old placeholders are removed first, so repeated calls leave exactly one.
            emptyContainer.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View emptyView = inflater.inflate(R.layout.row_empty, null);
            emptyContainer.addView(emptyView);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity directly, and Home goes through ThemeUtils; both consume the
        // key.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_HOME) {
            ThemeUtils.openHome(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Starts loading channels for the selected category. */
    public final void loadChannels() {
        // Both loaders share one callback type and receive the current page and selected key. Only
        // ChannelLoader also receives categoryType.
        if (pageType.equals("playlist")) {
            playlistLoader = new LiveViewLoader(this, page, selectedCategoryId, new LiveTvLoadCallback(this, 1));
            playlistLoader.execute();
        } else {
            channelLoader = new ChannelLoader(this, page, selectedCategoryId, categoryType, new LiveTvLoadCallback(this, 1));
            channelLoader.execute();
        }
    }
}
