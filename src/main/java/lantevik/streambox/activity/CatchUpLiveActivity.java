/*
 * Shows the catch-up items of one category, chosen by the cat_id and cat_name intent extras, on a
 * fixed-landscape screen that reuses the activity_catch_up layout. onCreate reads the extras and
 * sets the title to the catch-up label, " | " and the category name. It then builds an
 * ActivationHelper with a CatchUpLiveListener and the grid, and starts CategoryLoadTask with
 * argument 2. updateEmptyState switches between the list and an empty message depending on whether
 * objectArrayList has entries. A BACK key press finishes the activity, HOME calls
 * ThemeUtils.openHome, and a showing progress dialog is cancelled on destroy.
 */
package lantevik.streambox.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import java.util.ArrayList;

import unnamed.ActivationHelper;
import unnamed.ActivityUtils;
import unnamed.BackClickListener;
import unnamed.BaseActivity;
import unnamed.CatchUpLiveListener;
import unnamed.CategoryLoadTask;
import unnamed.DataHolder;
import unnamed.DataLoader;
import unnamed.DelayedTask;
import unnamed.FadeItemAnimator;
import unnamed.ScreenGridLayoutManager;
import unnamed.SystemBarsPaddingListener;
import unnamed.ThemeUtils;

public class CatchUpLiveActivity extends BaseActivity {

    public ActivationHelper adHelper;
    public DataLoader dataLoader;
    public ProgressDialog progressDialog;

    public RecyclerView recyclerView;
    public FrameLayout empty;

    public ArrayList<Object> objectArrayList;

    /**
     * This starts as "0", but onCreate always overwrites it from the cat_id extra.
     */
    public String categoryID = "0";
    public DataHolder dataHolder;

    @SuppressLint({"SourceLockedOrientationActivity", "NotifyDataSetChanged"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);

        ActivityUtils.setupWindow(this);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new SystemBarsPaddingListener());

        ThemeUtils.setLightBarIcons(this);
        ThemeUtils.hideBarsOnTvBox(this);

        findViewById(R.id.theme_bg).setBackgroundResource(ThemeUtils.getBackgroundRes(this));

        findViewById(R.id.iv_back_page).setOnClickListener(new BackClickListener(this, 3));
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        // getStringExtra returns null when an extra is absent. A missing cat_id therefore sets
        // categoryID to null instead of keeping "0", and a missing cat_name puts the text "null"
        // in the title. For example, cat_name "Sports" gives the catch_up_home string followed by
        // " | Sports".
        categoryID = getIntent().getStringExtra("cat_id");
        String categoryName = getIntent().getStringExtra("cat_name");
        ((TextView)findViewById(R.id.tv_page_title)).setText(getString(R.string.catch_up_home) + " | " + categoryName);

        progressDialog  = new ProgressDialog(this);
        dataLoader      = new DataLoader(this, 0);
        adHelper        = new ActivationHelper(this, new CatchUpLiveListener(this));
        objectArrayList = new ArrayList<>();
        empty           = findViewById(R.id.fl_empty);
        recyclerView    = findViewById(R.id.rv);
        // The spans match CatchUpActivity, 3 on TV boxes and 1 elsewhere, written here with a
        // negated test. The second argument is 1 instead of 0.
        ScreenGridLayoutManager gridLayoutManager = new ScreenGridLayoutManager(!DeviceUtils.isTvBox(this) ? 1 : 3, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new FadeItemAnimator());
        // Focus goes to the list's children rather than the container and is kept across layout
        // passes. Up to 24 off-screen item views are cached.
        recyclerView.setFocusable(false);
        recyclerView.setPreserveFocusAfterLayout(true);
        recyclerView.setItemViewCacheSize(24);

        // Loading starts only after the list, the empty frame and the RecyclerView are assigned,
        // because updateEmptyState dereferences all three. Argument 2 differs from the 0 used by
        // CatchUpActivity.
        new CategoryLoadTask(this, 2).execute();
    }

    @Override
    public final void onDestroy() {
        // A dialog that is still showing is cancelled before teardown, so its window does not
        // outlive the activity.
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.cancel();
        }
        super.onDestroy();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK and HOME are consumed only on ACTION_DOWN. BACK finishes the activity and HOME
        // calls ThemeUtils.openHome.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_HOME) {
            ThemeUtils.openHome(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final int getLayoutId() {
        // This layout is shared with CatchUpActivity, so it must provide every id used here,
        // including tv_page_title, rv, fl_empty and iv_back_page.
        return R.layout.activity_catch_up;
    }

    public final void updateEmptyState() {
        // When the list has items, it is shown and the empty frame hidden. On TV boxes a
        // DelayedTask is posted to the RecyclerView to run on a later main-thread pass.
        if (!objectArrayList.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
            if (DeviceUtils.isTvBox(this)) {
                View view = recyclerView;
                if (view != null) {
                    view.post(new DelayedTask(this, 10));
                }
            }
        } else {
            // Hide RecyclerView and show the empty layout
            recyclerView.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
            // The frame is cleared before inflating, so repeated calls keep a single empty view
            // whose secondary message line is hidden.
            empty.removeAllViews();
            @SuppressLint("ServiceCast") LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View emptyView = inflater.inflate(R.layout.row_empty, null);
            emptyView.findViewById(R.id.tv_empty_msg_sub).setVisibility(View.GONE);
            empty.addView(emptyView);
        }
    }
}
