/*
 * Lists catch-up items in a RecyclerView on a fixed-landscape screen. onCreate sets up the window,
 * an ActivationHelper bound to a CatchUpListener, an empty objectArrayList and a grid, then starts
 * CategoryLoadTask last. updateEmptyState checks objectArrayList to decide whether the list or an
 * inflated empty message is shown. A BACK key press finishes the activity, HOME calls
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
import unnamed.CatchUpListener;
import unnamed.CategoryLoadTask;
import unnamed.DataLoader;
import unnamed.DelayedTask;
import unnamed.FadeItemAnimator;
import unnamed.ScreenGridLayoutManager;
import unnamed.SystemBarsPaddingListener;
import unnamed.RecyclerAdapter;
import unnamed.ThemeUtils;

public class CatchUpActivity extends BaseActivity {

    public DataLoader dataLoader;
    public ActivationHelper adHelper;
    public ProgressDialog progressDialog;

    public RecyclerAdapter adapter;
    public RecyclerView recyclerView;
    public FrameLayout empty;

    public ArrayList<Object> objectArrayList;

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

        findViewById(R.id.iv_back_page).setOnClickListener(new BackClickListener(this, 1));
        // TV boxes hide the on-screen back arrow, and the remote's BACK key reaches onKeyDown
        // instead.
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        progressDialog  = new ProgressDialog(this);
        dataLoader      = new DataLoader(this, 0);
        adHelper        = new ActivationHelper(this, new CatchUpListener(this));
        objectArrayList = new ArrayList<>();
        empty           = findViewById(R.id.fl_empty);
        recyclerView    = findViewById(R.id.rv);
        // The first argument is 3 on TV boxes and 1 elsewhere. The second argument is 0 here,
        // while CatchUpLiveActivity passes 1.
        ScreenGridLayoutManager gridLayoutManager = new ScreenGridLayoutManager(DeviceUtils.isTvBox(this) ? 3 : 1, 0);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new FadeItemAnimator());
        // Making the RecyclerView itself not focusable sends focus to its children rather than the
        // container. Preserve-focus keeps the focused child across layout passes, and up to 24
        // off-screen item views are cached before being recycled.
        recyclerView.setFocusable(false);
        recyclerView.setPreserveFocusAfterLayout(true);
        recyclerView.setItemViewCacheSize(24);

        // Loading starts only after objectArrayList, empty and recyclerView are assigned.
        // updateEmptyState dereferences all three, so it must not run before this point.
        new CategoryLoadTask(this, 0).execute();
    }

    @Override
    public final void onDestroy() {
        // A dialog that is still showing is cancelled here, so its window does not outlive the
        // destroyed activity.
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.cancel();
        }
        super.onDestroy();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK finishes the activity, and HOME calls ThemeUtils.openHome. Both are consumed only on
        // ACTION_DOWN.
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
        return R.layout.activity_catch_up;
    }

    public final void updateEmptyState() {
        // When the list has items, the list is shown and the empty frame hidden. On TV boxes a
        // DelayedTask is posted to the RecyclerView, so it runs on a later main-thread pass, after
        // this visibility change.
        if (!objectArrayList.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
            if (DeviceUtils.isTvBox(this)) {
                View view = recyclerView;
                if (view != null) {
                    view.post(new DelayedTask(this, 9));
                }
            }
        } else {
            // Hide RecyclerView and show the empty layout
            recyclerView.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
            // The frame is cleared first, so repeated calls never stack more than one empty view.
            empty.removeAllViews();
            @SuppressLint("ServiceCast") LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Because the parent is null, the layout parameters of the row_empty root are not
            // applied. The secondary message line is hidden before the view is added.
            View emptyView = inflater.inflate(R.layout.row_empty, null);
            emptyView.findViewById(R.id.tv_empty_msg_sub).setVisibility(View.GONE);
            empty.addView(emptyView);
        }
    }
}
