/*
 * Shows a landscape, D-pad-driven grid of movie posters, one page at a time, with a vertical
 * category list beside it; the "pageType" intent extra picks either a playlist source
 * (LiveViewLoader) or an online source (OnlineLoader). onCreate binds the views and click
 * listeners, then posts a MovieRunnable so startup work runs after onCreate returns. loadMovies
 * empties the shared movies list, hides the pager, cancels any running loader and starts a new one
 * for the current pageNumber, categoryId and categoryType. The static helpers setupAdapter and
 * updateEmptyState then switch between the grid, the pager and the empty view. dispatchKeyEvent
 * reroutes up/down focus between the grid and the pager.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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

import unnamed.BaseActivity;
import unnamed.CategoryAdapter;
import unnamed.CategoryItem;
import unnamed.CategoryLoader;
import unnamed.ActivityUtils;
import unnamed.PosterAdapter;
import unnamed.DeviceUserCallback;
import unnamed.ScreenGridLayoutManager;
import unnamed.ImageScrollListener;
import unnamed.SystemBarsPaddingListener;
import unnamed.LiveViewLoader;
import unnamed.MovieCallback;
import unnamed.MovieClickListener;
import unnamed.MovieRunnable;
import unnamed.OnlineLoader;
import unnamed.SearchTextWatcher;
import unnamed.ThemeUtils;
import unnamed.TmdbImages;

public class MovieActivity extends BaseActivity {

    /**
     * Shared poster list: loadMovies and selectCategory clear it, and setupAdapter hands it to
     * each new PosterAdapter.
     */
    public ArrayList movies;
    public ArrayList<CategoryItem> categories;
    public PosterAdapter posterAdapter;
    public CategoryAdapter categoryAdapter;
    public RecyclerView movieRecycler;
    public RecyclerView categoryRecycler;
    public FrameLayout emptyContainer;
    public ProgressBar progressBar;
    /**
     * "playlist" selects LiveViewLoader and uses category names as ids; any other value selects
     * OnlineLoader and category ids.
     */
    public String pageType = "online";
    public OnlineLoader onlineLoader;
    public LiveViewLoader playlistLoader;
    public CategoryLoader categoryLoader;
    public ProgressDialog progressDialog;
    /**
     * Page index starting at 1; onKeyDown never lowers it below 1 and selectCategory resets it to
     * 1.
     */
    public int pageNumber =1;
    /**
     * Set from the selected category id ("01", "02" or "03" give 1 to 3, anything else gives
     * DEFAULT_MODE); only OnlineLoader receives it.
     */
    public int categoryType =DEFAULT_MODE;
    public View prevPageButton;
    public View nextPageButton;
    public TextView pageInfoText;
    public View bottomNavView;
    public int selectedCategory = 1;
    /**
     * Stays "0" unless the intent carries "cat_id" or a category is selected.
     */
    public String categoryId = "0";
    public static final int DEFAULT_MODE = 0;

    /**
     * Walks up the parent chain, so a view counts as its own descendant; the walk stops once the
     * parent is no longer a View, as happens at the root of the hierarchy.
     */
    public static boolean isViewDescendant(View potentialDescendant, View ancestor) {
        View current = potentialDescendant;
        while (current != null) {
            if (current == ancestor) {
                return true;
            }
            if (!(current.getParent() instanceof View)) {
                break;
            }
            current = (View) current.getParent();
        }
        return false;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down presses of D-pad up and down are rerouted; every other key takes the
        // default path at the end.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (movieRecycler != null && categoryRecycler != null) {
                    View currentFocus = getCurrentFocus();
                    if (currentFocus != null) {
                        View bottomNav = findViewById(R.id.ll_bottom_nav);
                        // Down from the pager keeps focus in the pager.
                        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                                && bottomNav != null
                                && isViewDescendant(currentFocus, bottomNav)) {
                            return true;
                        }
                        // Up from the pager returns to the top of the poster grid.
                        if (keyCode == KeyEvent.KEYCODE_DPAD_UP
                                && bottomNav != null
                                && isViewDescendant(currentFocus, bottomNav)) {
                            scrollListToTop();
                            return true;
                        }
                        // The remaining rules apply only while a poster inside the grid holds
                        // focus.
                        boolean inGrid = isViewDescendant(currentFocus, movieRecycler);
                        if (inGrid) {
                            int direction = (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) ? View.FOCUS_DOWN : View.FOCUS_UP;
                            // Asks where default focus search would go, without moving focus, so
                            // the decision can be made before the framework acts.
                            View nextFocus = FocusFinder.getInstance().findNextFocus((ViewGroup) getWindow().getDecorView(), currentFocus, direction);
                            // Applies only when the pager is visible and the default down target
                            // is either nothing or a view in the category list.
                            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                                    && bottomNav != null
                                    && bottomNav.getVisibility() == View.VISIBLE
                                    && (nextFocus == null || isViewDescendant(nextFocus, categoryRecycler))
                                    && movieRecycler != null
                                    && movieRecycler.getLayoutManager() != null) {
                                View itemView = movieRecycler.findContainingItemView(currentFocus);
                                RecyclerView.ViewHolder holder = itemView == null ? null : movieRecycler.getChildViewHolder(itemView);
                                if (holder != null) {
                                    int position = holder.getPosition();
                                    if (position != RecyclerView.NO_POSITION) {
                                        int spanCount = 1;
                                        if (movieRecycler != null && movieRecycler.getLayoutManager() instanceof GridLayoutManager) {
                                            spanCount = ((GridLayoutManager) movieRecycler.getLayoutManager()).getSpanCount();
                                        }
                                        // Last row of the grid moves focus to the next-page button
                                        if (position >= ((movies.size() - 1) / spanCount) * spanCount) {
                                            View targetNextPage = findViewById(R.id.iv_next_page);
                                            if (targetNextPage != null && targetNextPage.getVisibility() == View.VISIBLE) {
                                                targetNextPage.requestFocus();
                                                return true;
                                            }
                                        }
                                    }
                                }
                            }
                            // Up or down from the grid must never land in the category list, so
                            // such a move is consumed and focus stays put.
                            if (nextFocus != null && isViewDescendant(nextFocus, categoryRecycler)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the activity is landscape from the start.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        ActivityUtils.setupWindow(this);
        setContentView(R.layout.activity_list);
        View themeBg = findViewById(R.id.theme_bg);
        SystemBarsPaddingListener insetsListener = new SystemBarsPaddingListener();
        ViewCompat.setOnApplyWindowInsetsListener(themeBg, insetsListener);
        Intent intent = getIntent();
        if(intent != null) {
            // With no "pageType" extra the page falls back to the online source.
            pageType = intent.getStringExtra("pageType") != null ? intent.getStringExtra("pageType") :"online";
            if(intent.hasExtra("cat_id"))
                categoryId = intent.getStringExtra("cat_id");
        }

        ThemeUtils.setLightBarIcons(this);
        ThemeUtils.hideBarsOnTvBox(this);

        TextView tvPageTitle = findViewById(R.id.tv_page_title);
        tvPageTitle.setText(getString(R.string.movies_home));

        // Store reference to bottom navigation for show/hide
        bottomNavView = findViewById(R.id.ll_bottom_nav);

        findViewById(R.id.theme_bg).setBackgroundResource(R.drawable.bg_movie_dark);
        
        ImageView ivBackPage = findViewById(R.id.iv_back_page);
        // The int picks the action inside MovieClickListener: in this file 0 is filter, 1 search,
        // 2 next page, 3 previous page and 4 back.
        ivBackPage.setOnClickListener(new MovieClickListener(this, 4));
        if (DeviceUtils.isTvBox(this)) {
            ivBackPage.setVisibility(View.GONE);
        }
        
        progressBar = findViewById(R.id.pb);
        emptyContainer = findViewById(R.id.fl_empty);
        movieRecycler = findViewById(R.id.rv);
        categoryRecycler = findViewById(R.id.rv_cat);
        nextPageButton = findViewById(R.id.iv_next_page);
        prevPageButton = findViewById(R.id.iv_prev_page);
        pageInfoText = findViewById(R.id.tv_page_info);

        progressDialog = new ProgressDialog(this);
        categoryLoader = new CategoryLoader(this, new MovieCallback(this));

        movies = new ArrayList<>();
        categories = new ArrayList<>();

        // Poster grid
        ScreenGridLayoutManager gridLayoutManager = new ScreenGridLayoutManager(getResources().getInteger(R.integer.poster_columns), 4);
        movieRecycler.setLayoutManager(gridLayoutManager);
        movieRecycler.setItemAnimator(new DefaultItemAnimator());
        
        // The grid itself is not focusable; its poster items take focus individually
        movieRecycler.setFocusable(false);
        // Keeps the focused poster focused when the list is re-laid out after data changes.
        movieRecycler.setPreserveFocusAfterLayout(true);
        movieRecycler.setItemViewCacheSize(24);
        // Items may draw beyond the grid's bounds and into its padding without being cut off.
        movieRecycler.setClipChildren(false);
        movieRecycler.setClipToPadding(false);
        
        if (movieRecycler != null) {
            Picasso imageLoader = TmdbImages.getInstance(this);
            // The scroll listener gets the shared TmdbImages Picasso instance.
            movieRecycler.addOnScrollListener(new ImageScrollListener(imageLoader, 1));
        }

        // Category filter buttons
        categoryRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        findViewById(R.id.btn_filter).setOnClickListener(new MovieClickListener(this, 0));

        // Search functionality
        findViewById(R.id.iv_search).setOnClickListener(new MovieClickListener(this, 1));

        // Pagination buttons
        if (nextPageButton != null) {
            nextPageButton.setOnClickListener(new MovieClickListener(this, 2));
        }
        if (prevPageButton != null) {
            prevPageButton.setOnClickListener(new MovieClickListener(this, 3));
        }

        // Search edit text
        EditText edtSearch = findViewById(R.id.edt_search);
        if (edtSearch != null) edtSearch.addTextChangedListener(new SearchTextWatcher(this, 7));

        // Start loading on the next main-loop pass
        new Handler(Looper.getMainLooper()).postDelayed(new MovieRunnable(this, 1), 0L);
    }

    /**
     * Builds a fresh adapter over the shared movies list on every call, with its span count
     * matching the grid's column count, then scrolls back to the top.
     */
    public static void setupAdapter(MovieActivity activity) {
        activity.posterAdapter = new PosterAdapter(activity, activity.movies, new MovieCallback(activity));
        int columns = activity.getResources().getInteger(R.integer.poster_columns);
        activity.posterAdapter.setSpanCount(columns);
        activity.movieRecycler.setAdapter(activity.posterAdapter);
        activity.scrollListToTop();
        // Show pagination when movies are loaded
        if (activity.bottomNavView != null) {
            activity.bottomNavView.setVisibility(View.VISIBLE);
            if (activity.pageInfoText != null) activity.pageInfoText.setText(activity.getString(R.string.page_label, activity.pageNumber));
            // INVISIBLE rather than GONE keeps the button's space, so the label and the next
            // button do not shift on page 1.
            if (activity.prevPageButton != null) activity.prevPageButton.setVisibility(activity.pageNumber > 1 ? View.VISIBLE : View.INVISIBLE);
        }
        // Hide empty message when movies are loaded
        if (activity.emptyContainer != null) activity.emptyContainer.setVisibility(View.GONE);
        activity.movieRecycler.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onDestroy() {
        // Teardown happens before super.onDestroy: the dialog, Picasso requests tagged with this
        // activity, and both loaders are cancelled.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.cancel();
        TmdbImages.getInstance(this).cancelTag(this);
        if (onlineLoader != null) onlineLoader.cancel();
        if (playlistLoader != null) playlistLoader.cancel();
        super.onDestroy();
    }

    public final void scrollListToTop() {
        if (movieRecycler == null) return;
        // Posted to the RecyclerView, so the scroll runs after the current key or layout handling
        // rather than during it.
        movieRecycler.post(new MovieRunnable(this, 0));
    }

    public final void loadMovies() {
        if (!movies.isEmpty()) {
            movies.clear();
            // The adapter is told at once so it never binds positions that no longer exist.
            if (posterAdapter != null) posterAdapter.notifyDataSetChanged();
        }
        if (bottomNavView != null) {
            // The pager stays hidden until setupAdapter or updateEmptyState shows it again.
            bottomNavView.setVisibility(View.GONE);
        }
        // A page still loading is cancelled, so its late result cannot mix into this page.
        if (onlineLoader != null) onlineLoader.cancel();
        if (playlistLoader != null) playlistLoader.cancel();
        if(pageType.equals("playlist")) {
            // Both loaders read the current pageNumber and categoryId, so callers must update
            // those before calling this method.
            playlistLoader = new LiveViewLoader(this, pageNumber, categoryId, new MovieCallback(this, 1));
            playlistLoader.execute();
        } else {
            onlineLoader = new OnlineLoader(this, pageNumber, categoryId, categoryType, new MovieCallback(this, 1));
            onlineLoader.execute();
        }
    }

    /**
     * The pager shows only when movies exist. The empty view is re-inflated each time after
     * clearing the container, so repeated calls never stack copies.
     */
    public static void updateEmptyState(MovieActivity activity) {
        if (activity.bottomNavView != null) {
            activity.bottomNavView.setVisibility(activity.movies.isEmpty() ? View.GONE : View.VISIBLE);
        }
        
        // Show empty message if no movies loaded
        if (activity.movies.isEmpty()) {
            activity.movieRecycler.setVisibility(View.GONE);
            activity.emptyContainer.setVisibility(View.VISIBLE);
            activity.emptyContainer.removeAllViews();
            // Inflate empty view directly into container
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent drops the root layout params from the XML; addView then
            // supplies default ones.
            View emptyView = inflater.inflate(R.layout.row_empty, null);
            activity.emptyContainer.addView(emptyView);
        } else {
            activity.movieRecycler.setVisibility(View.VISIBLE);
            activity.emptyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * position must be a valid index into categories, because get throws otherwise;
     * categoryAdapter must already exist.
     */
    public final void selectCategory(int position) {
        selectedCategory = position;
        pageNumber = 1; // Go back to page 1 when a new category is chosen
        if (pageType.equals("playlist")) {
            categoryId = categories.get(selectedCategory).name;
        } else {
            categoryId = categories.get(selectedCategory).id;
        }

        categoryAdapter.setSelectedPosition(selectedCategory);
        if(onlineLoader != null)
            onlineLoader.cancel();
        if(playlistLoader != null)
            playlistLoader.cancel();
        movies.clear();
        if (posterAdapter != null) posterAdapter.notifyDataSetChanged();

        if (!pageType.equals("playlist")) {
            // Only the online source uses categoryType: for example, id "02" gives 2, while "0" or
            // any unmatched id gives DEFAULT_MODE.
            switch (categories.get(selectedCategory).id) {
                case "01" -> this.categoryType = 1;
                case "02" -> this.categoryType = 2;
                case "03" -> this.categoryType = 3;
                default -> this.categoryType = DEFAULT_MODE;
            }
        }

        loadMovies();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Channel or page up moves forward with no upper bound; the loader decides what an
        // out-of-range page returns.
        if (keyCode == KeyEvent.KEYCODE_CHANNEL_UP || keyCode == KeyEvent.KEYCODE_PAGE_UP) {
            pageNumber++;
            loadMovies();
            scrollListToTop();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN || keyCode == KeyEvent.KEYCODE_PAGE_DOWN) {
            // On page 1 a down key is not consumed and falls through to the default handling.
            if (pageNumber > 1) {
                pageNumber--;
                loadMovies();
                scrollListToTop();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final int getLayoutId() {
        // Returns the same layout that onCreate passes to setContentView.
        return R.layout.activity_list;
    }
}
