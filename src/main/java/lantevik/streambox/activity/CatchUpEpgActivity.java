package lantevik.streambox.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import java.util.ArrayList;

import unnamed.ActivityUtils;
import unnamed.ApiTask;
import unnamed.BaseActivity;
import unnamed.CatchUpProgram;
import unnamed.Globals;
import unnamed.ItemCallback;
import unnamed.RemoteLoadTask;
import unnamed.StringPair;
import unnamed.ThemeUtils;

/**
 * A channel's past programmes by date (stream_id, stream_name from CatchUpLiveActivity). The
 * panel's EPG table is loaded once (RemoteLoadTask kind 2 keeps the programmes with archive);
 * ChannelDialogLauncher kind 1 lists their dates, and a date (CatchUpPlayLauncher) shows its
 * programmes in programs. A tapped programme plays from the panel's timeshift URL (ClickDispatcher
 * case 2); none for a date shows the empty row.
 */
public class CatchUpEpgActivity extends BaseActivity {

    public ApiTask sharedPref;
    public ProgressDialog progressDialog;
    public String streamId;

    /** The archive's programmes as loaded; programs holds the chosen date's. */
    public final ArrayList<CatchUpProgram> archive = new ArrayList<>();
    public final ArrayList<CatchUpProgram> programs = new ArrayList<>();
    /** The archive's dates: label and value "yyyy-MM-dd". */
    public final ArrayList<StringPair> dates = new ArrayList<>();

    public RecyclerView dateView;
    public RecyclerView recyclerView;
    public FrameLayout empty;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_catch_up_epg;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        ActivityUtils.setupWindow(this);
        ThemeUtils.setLightBarIcons(this);
        ThemeUtils.hideBarsOnTvBox(this);
        findViewById(R.id.theme_bg).setBackgroundResource(ThemeUtils.getBackgroundRes(this));

        findViewById(R.id.iv_back_page).setOnClickListener(v -> finish());
        // On a TV box the back icon is hidden, and the remote's back key (onKeyDown) closes the
        // screen instead.
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }
        // If the caller sent no stream_id this is null, and it still goes into the request.
        streamId = getIntent().getStringExtra("stream_id");
        ((TextView) findViewById(R.id.tv_page_title)).setText(getString(R.string.catch_up_home) + " | " + getIntent().getStringExtra("stream_name"));

        sharedPref = new ApiTask(this, 20);
        progressDialog = new ProgressDialog(this);
        empty = findViewById(R.id.fl_empty);
        dateView = findViewById(R.id.rv_date);
        dateView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The whole EPG table is requested once with the stored login. Nothing reloads it while
        // the screen is open.
        new RemoteLoadTask(this, new ItemCallback(this, 2),
                Globals.buildRequest("get_simple_data_table", "stream_id", streamId, sharedPref.getUserName(), sharedPref.getPassword())).execute();
    }

    /**
     * false shows the empty row in place of the programmes; true shows the programmes.
     */
    public final void setEmpty(boolean hasPrograms) {
        // The true branch only switches visibility and leaves the empty frame's contents in place.
        if (hasPrograms) {
            recyclerView.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
        // Cleared before adding, so repeated calls leave exactly one empty row.
        empty.removeAllViews();
        View emptyView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_empty, null);
        // The row's second message line is hidden, so only its main message shows.
        emptyView.findViewById(R.id.tv_empty_msg_sub).setVisibility(View.GONE);
        empty.addView(emptyView);
    }

    @Override
    public final void onDestroy() {
        // A dialog still showing when the activity is destroyed would stay attached to a dead
        // window, so it is cancelled first.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the press (ACTION_DOWN) is handled. BACK closes this screen and HOME calls
        // ThemeUtils.openHome; both consume the key.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_HOME) {
            ThemeUtils.openHome(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
