package lantevik.streambox.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.irontvpro.app.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import org.json.JSONObject;

import unnamed.ActivityUtils;
import unnamed.BaseActivity;
import unnamed.CallbackHolder;
import unnamed.DispatchAdapter2;
import unnamed.FinishBackCallback;
import unnamed.PlayerContainer;
import unnamed.PlayerListener;
import unnamed.ThemeUtils;

/**
 * Plays the YouTube video whose ID comes in the "stream_id" extra, with custom controls in place
 * of the default UI.
 */
public class YouTubePlayerActivity extends BaseActivity {

    public YouTubePlayerView playerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        super.onCreate(savedInstanceState);
        ActivityUtils.setupWindow(this);
        ThemeUtils.applyThemeMode(this);
        ThemeUtils.applyThemeColor(this);
        ThemeUtils.applyThemeWindow(this);

        String id = getIntent().getStringExtra("stream_id");

        playerView = findViewById(R.id.youtube_player_view);
        // Manual initialization is required so that the options and custom UI below can be passed
        // in.
        playerView.setEnableAutomaticInitialization(false);
        getLifecycle().a(playerView);

        // Replace the default player UI with the custom controls layout
        PlayerContainer container = playerView.p;
        // Keeps child 0, which is presumably the player itself, and removes the rest so the custom
        // controls replace the default overlay.
        container.removeViews(1, container.getChildCount() - 1);

        View controlView = View.inflate(container.getContext(), R.layout.custom_player_ui, container);

        PlayerListener listener = new PlayerListener(this, controlView, id);

        CallbackHolder builder = new CallbackHolder(this, 17);
        // Sets the "controls" player option to 0.
        builder.putJsonOption(0, "controls");

        DispatchAdapter2 options = new DispatchAdapter2((JSONObject) builder.target, 21);

        YouTubePlayerView finalYouTubePlayerView = playerView;

        // Throws if automatic initialization is still on. Manual initialization is only valid
        // after the setting above turns it off.
        if (finalYouTubePlayerView.q) {
            throw new IllegalStateException("YouTubePlayerView: If you want to initialize this view manually, you need to set 'enableAutomaticInitialization' to false.");
        }

        PlayerContainer container2 = finalYouTubePlayerView.p;
        container2.initialize(listener, true, options, null);

        getOnBackPressedDispatcher().addCallback(this, new FinishBackCallback(this, 0));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        // Home is consumed here and routed through goToHome.
        if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_HOME){
            ThemeUtils.goToHome(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_youtube_player;
    }
}
