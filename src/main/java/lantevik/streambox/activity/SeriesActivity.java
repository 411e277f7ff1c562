/*
 * Shows a landscape grid of series posters one page at a time, beside a vertical category list.
 * Choosing a category or changing the page cancels any running SeriesLoader and starts a new one.
 * That loader is built from the shared page, categoryId and categoryMode fields and reports back
 * through a handler. updateEmptyState switches between the grid and an empty placeholder, and the
 * bottom pager stays hidden while a page loads. dispatchKeyEvent reroutes vertical D-pad moves so
 * focus stays in the grid or moves to the pager, and channel or page keys step between pages.
 */
package lantevik.streambox.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import unnamed.PosterAdapter;
import unnamed.BaseActivity;
import unnamed.CategoryAdapter;
import unnamed.CategoryItem;
import unnamed.CategoryLoader;
import unnamed.ContentLoader;
import unnamed.ScreenGridLayoutManager;
import unnamed.ImageScrollListener;
import unnamed.SystemBarsPaddingListener;
import unnamed.MultiPurposeHandler;
import unnamed.PermissionContract;
import unnamed.PermissionLauncher;
import unnamed.SearchTextWatcher;
import unnamed.SeriesCallback;
import unnamed.SeriesClickListener;
import unnamed.SeriesLoader;
import unnamed.SeriesRunnable;
import unnamed.ActivityUtils;
import unnamed.ThemeUtils;
import unnamed.TmdbImages;

public class SeriesActivity extends BaseActivity {

    /**
     * One-based page number. It is reset to 1 on every category change, and the key handlers never
     * take it below 1.
     */
    public int page = 1;
    /**
     * Stays 0 for ordinary categories. selectCategory sets it to 1, 2 or 3 for the category ids
     * "01", "02" and "03".
     */
    public int categoryMode = 0;
    /**
     * Id of the selected category, "0" until one is chosen. It is passed to each new SeriesLoader.
     */
    public String categoryId = "0";
    public View nextPageView, prevPageView, bottomNav;
    public FrameLayout emptyContainer;

    public RecyclerView contentRecycler, categoryRecycler;
    public TextView pageInfoView;
    public ProgressDialog progressDialog;
    public ProgressBar progressBar;
    /**
     * Raw list of loaded items. Its size drives the empty state, pager visibility and the last-row
     * test in dispatchKeyEvent.
     */
    public ArrayList items;
    public ArrayList categories;
    public PosterAdapter posterAdapter;
    public CategoryAdapter categoryAdapter;
    public SeriesLoader seriesLoader;
    public CategoryLoader categoryLoader;
    /**
     * Index into categories of the highlighted entry. selectCategory only changes it for a
     * position inside the list.
     */
    public int selectedIndex = 1;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_list;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);

        ActivityUtils.setupWindow(this);
        setContentView(R.layout.activity_list);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new SystemBarsPaddingListener());
        ThemeUtils.setLightBarIcons(this);
        ThemeUtils.hideBarsOnTvBox(this);

        ((TextView) findViewById(R.id.tv_page_title)).setText(getString(R.string.series_home));
        bottomNav = findViewById(R.id.ll_bottom_nav);

        findViewById(R.id.theme_bg).setBackgroundResource(R.drawable.bg_series_dark);

        ImageView back = findViewById(R.id.iv_back_page);

        back.setOnClickListener(new SeriesClickListener(this, 1));

        if (DeviceUtils.isTvBox(this)){
            back.setVisibility(View.GONE);
        }

        progressBar = findViewById(R.id.pb);
        emptyContainer = findViewById(R.id.fl_empty);
        contentRecycler = findViewById(R.id.rv);
        categoryRecycler = findViewById(R.id.rv_cat);
        nextPageView = findViewById(R.id.iv_next_page);
        prevPageView = findViewById(R.id.iv_prev_page);
        pageInfoView = findViewById(R.id.tv_page_info);

        progressDialog = new ProgressDialog(this);
        categoryLoader = new CategoryLoader(this, new SeriesCallback(this));
        items = new ArrayList<>();
        categories = new ArrayList<>();
        
        // The column count comes from an integer resource, so it can differ between screen
        // configurations. dispatchKeyEvent reads the span count back from this manager instead of
        // assuming a number.
        GridLayoutManager gridLayoutManager = new ScreenGridLayoutManager(getResources().getInteger(R.integer.poster_columns), 6);
        contentRecycler.setLayoutManager(gridLayoutManager);
        contentRecycler.setItemAnimator(new DefaultItemAnimator());
        // Only the grid's items take focus, not the grid itself. Focus is kept across relayouts,
        // 24 off-screen item views stay cached, and children may draw outside the grid's bounds
        // and over its padding.
        contentRecycler.setFocusable(false);
        contentRecycler.setPreserveFocusAfterLayout(true);
        contentRecycler.setItemViewCacheSize(24);
        contentRecycler.setClipChildren(false);
        contentRecycler.setClipToPadding(false);
        if (contentRecycler != null) {
            Picasso imageLoader = TmdbImages.getInstance(this);
            // The listener receives the same image-loader instance whose requests tagged with this
            // activity are cancelled in onDestroy.
            contentRecycler.addOnScrollListener(new ImageScrollListener(imageLoader, 1));
        }

        categoryRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        findViewById(R.id.btn_filter).setOnClickListener(new SeriesClickListener(this, 2));

        findViewById(R.id.iv_search).setOnClickListener(new SeriesClickListener(this, 3));

        findViewById(R.id.btn_cat_filter).setOnClickListener(new SeriesClickListener(this, 4));

        // The pager buttons and the search field are looked up defensively, so a layout without
        // them still works.
        if (nextPageView != null) {
            nextPageView.setOnClickListener(new SeriesClickListener(this, 5));
        }

        if (prevPageView != null) {
            prevPageView.setOnClickListener(new SeriesClickListener(this, 0));
        }

        EditText searchInput = findViewById(R.id.edt_search);

        if (searchInput != null) {
            searchInput.addTextChangedListener(new SearchTextWatcher(this, 9));
        }

        // A zero delay still defers the runnable to a later turn of the main looper, after
        // onCreate has returned.
        new Handler(Looper.getMainLooper()).postDelayed(new SeriesRunnable(this, 1), 0L);
    }

    /**
     * Walks up the parent chain from child and returns true on reaching parent, so a view counts
     * as inside itself. The walk stops at the first parent that is not a View, which is where the
     * window hierarchy ends.
     */
    public static boolean isChildOf(View child, View parent) {
        View current = child;
        while (current != null) {
            if (current == parent) {
                return true;
            }
            if (current.getParent() instanceof View) {
                current = (View) current.getParent();
            } else {
                break;
            }
        }
        return false;
    }

    /**
     * Shows the grid and its pager when there are items, otherwise hides the pager and replaces the
     * empty container's content with a freshly inflated empty row, so repeated calls never stack
     * several empty views.
     */
    public static void updateEmptyState(SeriesActivity activity) {
        View bottomNav = activity.bottomNav;
        if (bottomNav != null) {
            // Pager visibility follows the item count, so the pager never shows beneath the empty
            // placeholder.
            bottomNav.setVisibility(activity.items.isEmpty() ? View.GONE : View.VISIBLE);
        }
        if (!activity.items.isEmpty()) {
            activity.contentRecycler.setVisibility(View.VISIBLE);
            activity.emptyContainer.setVisibility(View.GONE);
            return;
        }
        activity.contentRecycler.setVisibility(View.GONE);
        activity.emptyContainer.setVisibility(View.VISIBLE);
        activity.emptyContainer.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View empty = inflater.inflate(R.layout.row_empty, null);
        activity.emptyContainer.addView(empty);
    }

    /**
     * Does nothing before the grid exists. Otherwise the work is posted to the grid's queue
     * instead of run at once, so it follows whatever the current message is doing to the grid.
     */
    public final void requestFocusOnList() {
        if (contentRecycler == null) {
            return;
        }
        contentRecycler.post(new SeriesRunnable(this, 2));
    }

    public final void reloadItems() {
        // The adapter is notified only when something was removed, because an already empty list
        // needs no redraw.
        if (!items.isEmpty()) {
            items.clear();
            if (posterAdapter != null) {
                posterAdapter.notifyDataSetChanged();
            }
        }

        // The pager stays hidden while the new page is loading.
        if (bottomNav != null) {
            bottomNav.setVisibility(View.GONE);
        }

        // A page still loading is cancelled, so its late result cannot land in this page.
        if (seriesLoader != null) {
            seriesLoader.cancel();
        }
        // Page, category id and mode are passed as arguments when the loader is built, so callers
        // must update those fields before calling reloadItems, as selectCategory and onKeyDown do.
        seriesLoader = new SeriesLoader(this, page, categoryId, categoryMode, new MultiPurposeHandler(this, 21));
        seriesLoader.execute();
    }

    public final void selectCategory(int position) {
        // An out-of-range position is ignored entirely, leaving selection, page and mode
        // unchanged.
        if (position < 0 || position >= categories.size()) return;
        selectedIndex = position;
        categoryId = ((CategoryItem) categories.get(position)).id;
        categoryAdapter.setSelectedPosition(position);
        ContentLoader loader = seriesLoader;
        if (loader != null) {
            loader.cancel();
        }
        // Example: picking the category with id "02" while on page 4 resets page to 1 and sets
        // categoryMode to 2. Any other id, such as "17", leaves the mode at 0.
        page = 1;
        categoryMode = 0;
        switch (categoryId) {
            case "01": categoryMode = 1; break;
            case "02": categoryMode = 2; break;
            case "03": categoryMode = 3; break;
            default: break;
        }
        reloadItems();
    }

    @Override
    public final boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Only key-down events for D-pad UP or DOWN are intercepted, and only once both lists
        // exist. Every other event takes the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            boolean isNavKey = keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP;
            if (!isNavKey) {
                return super.dispatchKeyEvent(event);
            }
            if (contentRecycler == null || categoryRecycler == null) {
                return super.dispatchKeyEvent(event);
            }
            View focused = getCurrentFocus();
            if (focused != null) {
                // Inside the pager, DOWN is swallowed so focus cannot leave downward. UP sends
                // focus straight back to the grid instead of running the default focus search.
                View bottomNav = findViewById(R.id.ll_bottom_nav);
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && bottomNav != null && isChildOf(focused, bottomNav)) {
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && bottomNav != null && isChildOf(focused, bottomNav)) {
                    requestFocusOnList();
                    return true;
                }
                // Within the grid, the window-wide FocusFinder result decides the case. A vertical
                // move whose target lies in the category list is swallowed, so the D-pad never
                // jumps sideways into the categories.
                if (isChildOf(focused, contentRecycler)) {
                    View nextFocus = FocusFinder.getInstance()
                        .findNextFocus((ViewGroup) getWindow().getDecorView(), focused,
                            keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN : View.FOCUS_UP);
                    // From the last grid row, DOWN moves to the next-page button instead of the category list
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && bottomNav != null && bottomNav.getVisibility() == View.VISIBLE
                            && (nextFocus == null || isChildOf(nextFocus, categoryRecycler))) {
                        if (contentRecycler != null && contentRecycler.getLayoutManager() != null) {
                            View itemView = contentRecycler.findContainingItemView(focused);
                            RecyclerView.ViewHolder vh = itemView != null ? contentRecycler.getChildViewHolder(itemView) : null;
                            if (vh != null) {
                                int pos = vh.getAbsoluteAdapterPosition();
                                if (pos != RecyclerView.NO_POSITION) {
                                    int spanCount = 1;
                                    if (contentRecycler != null && contentRecycler.getLayoutManager() instanceof GridLayoutManager) {
                                        spanCount = ((GridLayoutManager) contentRecycler.getLayoutManager()).getSpanCount();
                                    }
                                    // Example: with 10 items and 4 columns, (9 / 4) * 4 = 8, so
                                    // positions 8 and 9 form the last row and DOWN from either
                                    // jumps to the next-page button. If the layout manager is not
                                    // a grid, spanCount stays 1 and only the final item counts as
                                    // the last row.
                                    int lastRowStart = ((items.size() - 1) / spanCount) * spanCount;
                                    if (pos >= lastRowStart) {
                                        View downButton = findViewById(R.id.iv_next_page);
                                        // When the next-page button is not visible, the event
                                        // falls through to the check below. There it is swallowed
                                        // if the target lies in the category list.
                                        if (downButton != null && downButton.getVisibility() == View.VISIBLE) {
                                            downButton.requestFocus();
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (nextFocus != null && isChildOf(nextFocus, categoryRecycler)) {
                        return true;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * registerForActivityResult has to be called before the activity is started. A field
     * initializer runs during construction, which meets that rule.
     */
    public final PermissionLauncher permissionLauncher = registerForActivityResult(
            new PermissionContract(2), new SeriesCallback(this));

    @Override
    public final void onDestroy() {
        // A dialog still showing is cancelled so it does not outlive the activity's window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        // The running loader is cancelled so its result cannot reach the views of a destroyed
        // activity.
        ContentLoader loader = seriesLoader;
        if (loader != null) {
            loader.cancel();
        }
        // Cancels pending image requests tagged with this activity, so they stop with the screen.
        TmdbImages.getInstance(this).cancelTag(this);
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // CHANNEL_UP or PAGE_UP always moves forward one page, whatever the current page.
        // CHANNEL_DOWN or PAGE_DOWN steps back only while page is above 1, so on page 1 the key
        // goes to the superclass. Example: on page 3, PAGE_DOWN loads page 2 and moves focus back
        // to the grid.
        if (keyCode != KeyEvent.KEYCODE_CHANNEL_UP && keyCode != KeyEvent.KEYCODE_PAGE_UP) {
            if (keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN || keyCode == KeyEvent.KEYCODE_PAGE_DOWN) {
                if (page > 1) {
                    page--;
                    reloadItems();
                    requestFocusOnList();
                    return true;
                }
            }
            return super.onKeyDown(keyCode, event);
        }
        page++;
        reloadItems();
        requestFocusOnList();
        return true;
    }
}
