package lantevik.streambox.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import java.util.ArrayList;

import unnamed.ActivityUtils;
import unnamed.AdConfig;
import unnamed.ApiTask;
import unnamed.BaseActivity;
import unnamed.CallbackHolder;
import unnamed.DataLoader;
import unnamed.CallbackAdapter;
import unnamed.EpgClickListener;
import unnamed.Globals;
import unnamed.LiveStreamItem;
import unnamed.RecyclerAdapter;
import unnamed.RemoteLoadTask;
import unnamed.ThemeUtils;

/**
 * The programme guide of one category's channels (cat_id, cat_name from CategoriesActivity): the
 * channels on one side; for the selected one its current programme (epgTitleView, epgTimeView,
 * filled by CallbackAdapter kind 0 from the short EPG) and its guide (showEpg, through
 * CallbackHolder kind 1 from the EPG table). A channel without EPG shows the empty row. The watch
 * button plays the selected channel in the live player.
 */
public class EPGTwoActivity extends BaseActivity {

    public ApiTask settings;
    public DataLoader dataLoader;
    /**
     * Holds LiveStreamItem entries; selectChannel casts them.
     */
    public ArrayList channels;
    /**
     * Index into channels; it stays 0 when the list is empty.
     */
    public int selectedPosition = 0;

    public ProgressBar progressBar;
    public TextView epgTitleView;
    public TextView epgTimeView;
    public RecyclerView channelView;
    public RecyclerView epgView;
    public FrameLayout empty;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_epg_two;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        ActivityUtils.setupWindow(this);
        ThemeUtils.setLightBarIcons(this);
        ThemeUtils.hideBarsOnTvBox(this);
        findViewById(R.id.theme_bg).setBackgroundResource(ThemeUtils.getBackgroundRes(this));

        findViewById(R.id.iv_back_page).setOnClickListener(new EpgClickListener(this, 0));
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }
        findViewById(R.id.tv_epg_watch).setOnClickListener(new EpgClickListener(this, 1));
        ((TextView) findViewById(R.id.tv_page_title)).setText(getString(R.string.epg_home) + " | " + getIntent().getStringExtra("cat_name"));

        settings = new ApiTask(this, 20);
        dataLoader = new DataLoader(this, 0);
        progressBar = findViewById(R.id.pb_epg);
        epgTitleView = findViewById(R.id.tv_epg_title);
        epgTimeView = findViewById(R.id.tv_epg_time);
        empty = findViewById(R.id.fl_empty);
        epgView = findViewById(R.id.rv_epg);
        epgView.setLayoutManager(new LinearLayoutManager(this));
        channelView = findViewById(R.id.rv_channels);
        channelView.setLayoutManager(new LinearLayoutManager(this));

        // The category's channels come from the local loader, not the panel, and the list may be
        // empty.
        channels = dataLoader.getLiveStreamsByCategory(getIntent().getStringExtra("cat_id"));
        channelView.setAdapter(new RecyclerAdapter(channels, this, 1));
        // With no channels the empty row shows and no request is made. selectChannel(0) would read
        // past the empty list.
        if (channels.isEmpty()) {
            showEpg(this, null);
        } else {
            selectChannel(0);
        }
    }

    /**
     * Shows the channel at position: its current programme and its guide, loaded from the panel
     * when online (else the empty row).
     */
    public final void selectChannel(int position) {
        // Stored first so the watch button plays this channel even offline or before the guide
        // arrives.
        selectedPosition = position;
        // Cleared so the previous channel's programme does not linger while the short EPG loads.
        epgTitleView.setText("");
        epgTimeView.setText("");
        if (!NetworkUtils.isConnected(this)) {
            showEpg(this, null);
            return;
        }
        String streamId = ((LiveStreamItem) channels.get(position)).streamId;
        // Two separate requests: the short EPG fills the current programme and the table fills the
        // guide. They may finish in either order.
        new RemoteLoadTask(this, new CallbackAdapter(this, 0),
                Globals.buildRequest("get_short_epg", "stream_id", streamId, settings.getUserName(), settings.getPassword())).execute();
        new RemoteLoadTask(this, new CallbackHolder((Object) this, 1),
                Globals.buildRequest("get_simple_data_table", "stream_id", streamId, settings.getUserName(), settings.getPassword())).execute();
    }

    /**
     * The guide of the selected channel; a null list shows the empty row in its place.
     */
    public static void showEpg(EPGTwoActivity activity, ArrayList list) {
        if (list != null) {
            // A fresh adapter replaces the previous channel's guide. An empty but non-null list
            // shows an empty guide, not the empty row.
            activity.epgView.setAdapter(new RecyclerAdapter(list, activity, 2));
            activity.epgView.setVisibility(View.VISIBLE);
            activity.empty.setVisibility(View.GONE);
            return;
        }
        activity.epgView.setVisibility(View.GONE);
        activity.empty.setVisibility(View.VISIBLE);
        activity.empty.removeAllViews();
        View emptyView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_empty, null);
        emptyView.findViewById(R.id.tv_empty_msg_sub).setVisibility(View.GONE);
        activity.empty.addView(emptyView);
    }

    /**
     * The watch button: the live player plays the category's channels from the selected one.
     */
    public final void handleButtonClick() {
        if (channels.isEmpty()) {
            return;
        }
        // The player's shared list is refilled with this category's channels and the start index
        // just before the player opens.
        AdConfig.liveChannels.clear();
        AdConfig.liveChannels.addAll(channels);
        AdConfig.channelPosition = selectedPosition;
        startActivity(new Intent(this, ExoPlayerLiveActivity.class));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK closes the screen and HOME calls ThemeUtils.openHome, both only on the press and
        // both consuming the key.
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
