/*
 * Plays one YouTube video, identified by the stream_id extra, in a player view with custom
 * controls. The view's stock overlay children are removed and replaced by custom_player_ui.
 * TrailerPlayerListener receives that control view and the ID. The player is initialized by hand,
 * with the iframe's own controls turned off. The view observes the activity lifecycle; back
 * finishes the activity, and Home is sent to ThemeUtils.openHome.
 */
package lantevik.streambox.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.irontvpro.app.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import org.json.JSONObject;

import unnamed.ActivityUtils;
import unnamed.BaseActivity;
import unnamed.FinishBackCallback;
import unnamed.ThemeUtils;
import unnamed.TrailerPlayerListener;

public class YouTubePlayerActivity extends BaseActivity {

    public YouTubePlayerView playerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        super.onCreate(savedInstanceState);
        ActivityUtils.setupWindow(this);
        ThemeUtils.setLightBarIcons(this);
        ThemeUtils.hideBarsOnTvBox(this);

        String id = getIntent().getStringExtra("stream_id");

        playerView = findViewById(R.id.youtube_player_view);
        // Manual initialization is needed because initialize is called below with custom options;
        // the guard before that call depends on this setting.
        playerView.setEnableAutomaticInitialization(false);
        // As a lifecycle observer, the view follows the activity's lifecycle events.
        getLifecycle().addObserver(playerView);

        // Replace the default player UI with the custom controls layout
        ViewGroup container = playerView;
        // Keeps only the child at index 0 and removes the rest, so the layout inflated next is the
        // only overlay.
        container.removeViews(1, container.getChildCount() - 1);

        // With container as the root, the layout is attached to it, and View.inflate returns the
        // container itself.
        View controlView = View.inflate(container.getContext(), R.layout.custom_player_ui, container);

        TrailerPlayerListener listener = new TrailerPlayerListener(this, controlView, id);

        IFramePlayerOptions.Builder builder = new IFramePlayerOptions.Builder();
        // controls(0) hides the iframe's own controls, so only the custom layout shows controls.
        builder.controls(0);

        IFramePlayerOptions options = builder.build();

        if (playerView.getEnableAutomaticInitialization()) {
            throw new IllegalStateException("YouTubePlayerView: If you want to initialize this view manually, you need to set 'enableAutomaticInitialization' to false.");
        }

        playerView.initialize(listener, true, options);

        getOnBackPressedDispatcher().addCallback(this, new FinishBackCallback(this, 0));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        // Home is consumed here and routed through openHome.
        if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_HOME){
            ThemeUtils.openHome(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_youtube_player;
    }
}
