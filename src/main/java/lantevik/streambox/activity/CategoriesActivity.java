/*
 * Shows a landscape grid of categories in a RecyclerView, filled by a CategoryLoadTask started as
 * the last step of onCreate. onCreate first sets up the window, theme, helpers, the empty
 * categoryList and the grid, so all of these exist before the task starts. updateEmptyState
 * switches between the grid and an inflated empty message depending on whether categoryList has
 * entries. On a TV box the on-screen back arrow is hidden, and onKeyDown handles the hardware back
 * and home keys.
 */
package lantevik.streambox.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import java.util.ArrayList;

import unnamed.FadeItemAnimator;
import unnamed.ActivationHelper;
import unnamed.BackClickListener;
import unnamed.ActivityUtils;
import unnamed.ScreenGridLayoutManager;
import unnamed.SystemBarsPaddingListener;
import unnamed.CategoryLoadTask;
import unnamed.ThemeUtils;
import unnamed.RecyclerAdapter;
import unnamed.AdCallback;
import unnamed.DelayedTask;
import unnamed.BaseActivity;
import unnamed.DataLoader;
import unnamed.ApiTask;

public class CategoriesActivity extends BaseActivity {

    public ProgressDialog progressDialog;
    public DataLoader dataLoader;
    public ApiTask apiTask;
    public ActivationHelper adHelper;

    public ArrayList categoryList;
    public RecyclerView recyclerView;
    public RecyclerAdapter adapter;
    public FrameLayout emptyContainer;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_categories;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Landscape is requested before super.onCreate. The findViewById calls below expect the
        // layout from getLayoutId to be in place once super.onCreate returns.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        ActivityUtils.setupWindow(this);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new SystemBarsPaddingListener());

        ThemeUtils.hideBarsOnTvBox(this);

        ThemeUtils.setLightBarIcons(this);

        findViewById(R.id.theme_bg).setBackgroundResource(ThemeUtils.getBackgroundRes(this));

        findViewById(R.id.iv_back_page).setOnClickListener(new BackClickListener(this, 4));
        // A TV box has no touch back arrow, so back reaches the activity as KEYCODE_BACK in
        // onKeyDown instead.
        if (DeviceUtils.isTvBox(this)){
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        progressDialog      = new ProgressDialog(this);

        dataLoader          = new DataLoader(this, 0);
        apiTask             = new ApiTask(this, 20);
        adHelper            = new ActivationHelper(this, new AdCallback(this));

        categoryList        = new ArrayList<>();
        emptyContainer      = findViewById(R.id.fl_empty);

        recyclerView        = findViewById(R.id.rv);
        // The first argument is 3 on a TV box and 1 elsewhere; the second argument is passed
        // unchanged on both.
        ScreenGridLayoutManager layoutManager = new ScreenGridLayoutManager(DeviceUtils.isTvBox(this) ? 3 : 1, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new FadeItemAnimator());
        // Making the RecyclerView itself non-focusable lets D-pad focus land on its rows.
        // Preserving focus after layout keeps the focused row when items change, and the 24-view
        // cache keeps recently scrolled rows ready.
        recyclerView.setFocusable(false);
        recyclerView.setPreserveFocusAfterLayout(true);
        recyclerView.setItemViewCacheSize(24);

        // The loader starts only after categoryList, emptyContainer and recyclerView are assigned.
        CategoryLoadTask loadTask = new CategoryLoadTask(this, 3);
        loadTask.execute();
    }

    /**
     * Shows the grid when categoryList has items, and on a TV box posts a DelayedTask to run after
     * the grid's next layout pass. When the list is empty it swaps in a fresh empty-message row
     * instead.
     */
    public final void updateEmptyState() {
        if (!categoryList.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            if (DeviceUtils.isTvBox(this)){
                if (recyclerView != null) {
                    recyclerView.post(new DelayedTask(this, 11));
                }
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            // Clearing first means repeated calls with an empty list keep a single empty row
            // instead of stacking copies.
            emptyContainer.removeAllViews();

            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View emptyView = layoutInflater.inflate(R.layout.row_empty, null);
            // Only the main empty message is shown; its subtitle stays hidden.
            emptyView.findViewById(R.id.tv_empty_msg_sub).setVisibility(View.GONE);
            emptyContainer.addView(emptyView);
        }
    }

    @Override
    public final void onDestroy() {
        // A dialog still showing is cancelled before the window goes away.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is matched, so one press triggers finish or openHome once and is
        // consumed.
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
}
