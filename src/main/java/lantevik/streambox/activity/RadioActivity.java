/*
 * The station list is loaded once in onCreate, and each row binds only its name. One ExoPlayer is
 * built lazily on the first station and reused for every later one; each new station replaces the
 * media item. The play button toggles play-when-ready on that player and does nothing before one
 * exists. Station URLs come from the login held in settings, and onDestroy releases the player.
 */
package lantevik.streambox.activity;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.nemosofts.utils.PlayerAPI;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import java.util.ArrayList;

import unnamed.AdConfig;
import unnamed.BaseActivity;
import unnamed.ClickDispatcher;
import unnamed.DataLoader;
import unnamed.GalleryHolder;
import unnamed.LiveStreamItem;
import unnamed.ApiTask;
import unnamed.RadioClickTag;
import unnamed.RadioHolder;
import unnamed.ViewClickListener;

/**
 * The radio stations: the live streams the server marks radio_streams (DataLoader.getRadioStreams).
 * A row (ClickDispatcher 17 over RadioHolder) shares this list in AdConfig.radioList with the position, and
 * openPlayer() plays that station here; the play button pauses and resumes it.
 */
public class RadioActivity extends BaseActivity {

    /**
     * Replaced by getRadioStreams in onCreate; the initial empty list only stands before that.
     */
    public ArrayList<LiveStreamItem> radioList = new ArrayList<>();
    /**
     * Null until the first station plays and after onDestroy.
     */
    public ExoPlayer player;
    public ApiTask settings;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        settings = new ApiTask(this, 20);

        findViewById(R.id.iv_back_page).setOnClickListener(new ViewClickListener(this, 0));
        // Pauses and resumes without releasing; a tap before any station is picked is ignored.
        findViewById(R.id.iv_radio_play).setOnClickListener(v -> {
            if (player != null) {
                player.setPlayWhenReady(!player.getPlayWhenReady());
            }
        });

        radioList = new DataLoader(this, 0).getRadioStreams();
        // The empty message is decided once, from the list as loaded.
        findViewById(R.id.tv_empty_msg).setVisibility(radioList.isEmpty() ? View.VISIBLE : View.GONE);

        RecyclerView rv = findViewById(R.id.rv_radio);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RadioClickTag(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_radio, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(radioList.get(position).name);
                // A new dispatcher is made on every bind, wrapping this screen's list and a
                // GalleryHolder for this screen, both with id 17.
                holder.itemView.setOnClickListener(new ClickDispatcher(17,
                        new RadioHolder(radioList, new GalleryHolder(RadioActivity.this, 17)), holder));
            }

            @Override
            public int getItemCount() {
                return radioList.size();
            }
        });
    }

    /**
     * Plays AdConfig.radioList at AdConfig.radioPosition, by the live URL of the signed-in server.
     */
    public final void openPlayer() {
        // Guards against a stale index: position 3 in a three-item list returns with nothing
        // changed.
        if (AdConfig.radioPosition < 0 || AdConfig.radioPosition >= AdConfig.radioList.size()) {
            return;
        }
        // Reads the shared AdConfig.radioList, not this screen's radioList, so it plays what the
        // click handed over.
        LiveStreamItem item = AdConfig.radioList.get(AdConfig.radioPosition);
        ((TextView) findViewById(R.id.tv_radio_name)).setText(item.name);
        SharedPreferences prefs = (SharedPreferences) settings.prefs;
        // Same rule as the multi-screen player: live_format 1 gives ".ts", anything else ".m3u8",
        // and is_xui defaults to true.
        String extension = prefs.getInt("live_format", 0) == 1 ? ".ts" : ".m3u8";
        String url = PlayerAPI.getLiveURL(prefs.getBoolean("is_xui", true), settings.getServerUrl(""),
                settings.getUserName(), settings.getPassword(), item.streamId, extension);
        if (player == null) {
            player = new ExoPlayer.Builder(this).build();
        }
        // Swapping the media item on the reused player changes station without building a new
        // player.
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onDestroy() {
        // Releasing here stops playback when the screen is destroyed.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_radio;
    }
}
