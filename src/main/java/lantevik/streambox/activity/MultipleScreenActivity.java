/*
 * Keeps up to four ExoPlayer instances, one per slot, and indexes slots 0 to 3 the same way in the
 * player array and in the view and add-button id tables. A slot's add button launches a picker
 * with the slot index as request code. onActivityResult maps that code back to a slot, stores the
 * picked stream in that slot's field and posts DeferredTask 21 plus the slot index half a second
 * later. Every playScreen method funnels into play(), which builds the slot's player on first use
 * and hides its add button. Narrowing the layout and onDestroy release players; a released slot
 * shows its add button again.
 */
package lantevik.streambox.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.nemosofts.utils.PlayerAPI;

import com.irontvpro.app.R;

import unnamed.BaseActivity;
import unnamed.DeferredTask;
import unnamed.ApiTask;
import unnamed.ScreenTask;

/**
 * Several live players at once. The layout stored by SettingMultiScreenActivity (screen_data 1 to
 * 5, 5 when unset) shows two players (layouts 1 and 2) or four (3 to 5). A screen's add button
 * opens the channel picker of the login (FilterPlaylistActivity for playlists, else FilterActivity);
 * the picked "stream_id" starts on that screen shortly after (DeferredTask 21 to 24).
 */
public class MultipleScreenActivity extends BaseActivity {

    /**
     * The stream picked for each slot, stored by onActivityResult before the delayed task runs;
     * empty until a channel is picked.
     */
    public String screenOneStream = "";
    public String screenTwoStream = "";
    public String screenThreeStream = "";
    public String screenFourStream = "";

    /**
     * Settings of the signed-in login; its prefs are read as SharedPreferences for the layout, the
     * live format and the server flag.
     */
    public ApiTask settings;
    /**
     * Null while a slot has no player, and again after stop or onDestroy released it.
     */
    public final ExoPlayer[] players = new ExoPlayer[4];

    /**
     * Both tables follow the slot order 0 to 3, so index i matches players[i].
     */
    private static final int[] PLAYER_VIEWS = {R.id.pv_screen_one, R.id.pv_screen_two, R.id.pv_screen_three, R.id.pv_screen_four};
    private static final int[] ADD_BUTTONS = {R.id.iv_add_one, R.id.iv_add_two, R.id.iv_add_three, R.id.iv_add_four};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        // Built before the button listeners and applyLayout, which read its prefs and login type.
        settings = new ApiTask(this, 20);
        for (int i = 0; i < 4; i++) {
            final int screen = i;
            // Each lambda captures its own final copy of the slot index.
            findViewById(ADD_BUTTONS[i]).setOnClickListener(v -> pickChannel(screen));
        }
        // With nothing stored, the default 5 gives the four-screen layout.
        applyLayout(((SharedPreferences) settings.prefs).getInt("screen_data", 5));
    }

    /**
     * Layout 1 to 5: the stored one at start, or a tile of the layout picker (MultiPurposeHandler 5).
     */
    public final void applyLayout(int layout) {
        // Any layout above 2 counts as four screens. For example, layout 2 makes four false, hides
        // the bottom row and releases slots 2 and 3.
        boolean four = layout > 2;
        findViewById(R.id.ll_screen_bottom).setVisibility(four ? View.VISIBLE : View.GONE);
        if (!four) {
            // Releasing the bottom slots stops hidden players from playing on. Slots 0 and 1 are
            // never released here.
            stop(2);
            stop(3);
        }
    }

    public final void pickChannel(int screen) {
        // Only the login type "playlist" picks the playlist picker; any other value, null
        // included, gets FilterActivity.
        Class<?> picker = "playlist".equals(settings.getLoginType()) ? FilterPlaylistActivity.class : FilterActivity.class;
        // The slot index doubles as the request code, which is how the result finds its slot.
        startActivityForResult(new Intent(this, picker), screen);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, missing data and request codes outside 0 to 3 are dropped before any
        // field changes.
        if (resultCode != RESULT_OK || data == null || requestCode < 0 || requestCode > 3) {
            return;
        }
        String stream = data.getStringExtra("stream_id");
        if (stream == null) {
            return;
        }
        // The range check above leaves only codes 0 to 3 here, so the final else is slot 3.
        if (requestCode == 0) {
            screenOneStream = stream;
        } else if (requestCode == 1) {
            screenTwoStream = stream;
        } else if (requestCode == 2) {
            screenThreeStream = stream;
        } else {
            screenFourStream = stream;
        }
        // The task id is 21 plus the slot: slot 0 gives 21 and slot 3 gives 24. It is posted to
        // the main looper 500 ms later.
        new Handler(Looper.getMainLooper()).postDelayed(new DeferredTask(new ScreenTask(this), 21 + requestCode), 500);
    }

    public final void playScreenOne(String stream) {
        play(0, stream);
    }

    public final void playScreenTwo(String stream) {
        play(1, stream);
    }

    public final void playScreenThree(String stream) {
        play(2, stream);
    }

    public final void playScreenFour(String stream) {
        play(3, stream);
    }

    /**
     * For playlist logins the stored stream is played as the URL itself. Other logins build a live
     * URL from the stream id.
     */
    private void play(int screen, String stream) {
        String url = stream;
        if (!"playlist".equals(settings.getLoginType())) {
            SharedPreferences prefs = (SharedPreferences) settings.prefs;
            // A live_format of 1 gives ".ts" and any other value ".m3u8"; is_xui defaults to true.
            String extension = prefs.getInt("live_format", 0) == 1 ? ".ts" : ".m3u8";
            url = PlayerAPI.getLiveURL(prefs.getBoolean("is_xui", true), settings.getServerUrl(""),
                    settings.getUserName(), settings.getPassword(), stream, extension);
        }
        // The player is created and bound to its view once per slot. Later picks on the same slot
        // reuse it and only swap the media item.
        if (players[screen] == null) {
            players[screen] = new ExoPlayer.Builder(this).build();
            ((PlayerView) findViewById(PLAYER_VIEWS[screen])).setPlayer(players[screen]);
        }
        // The add button is hidden once the slot plays; stop() shows it again.
        findViewById(ADD_BUTTONS[screen]).setVisibility(View.GONE);
        players[screen].setMediaItem(MediaItem.fromUri(url));
        players[screen].prepare();
        players[screen].setPlayWhenReady(true);
    }

    /**
     * The add button is shown again even when the slot never had a player.
     */
    private void stop(int screen) {
        if (players[screen] != null) {
            players[screen].release();
            players[screen] = null;
        }
        findViewById(ADD_BUTTONS[screen]).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Releases every slot's player so none keeps decoding after the screen is gone.
        for (int i = 0; i < 4; i++) {
            if (players[i] != null) {
                players[i].release();
                players[i] = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_multiple_screen;
    }
}
