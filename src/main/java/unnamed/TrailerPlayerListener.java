/*
 * Drives a trailer through the YouTube player library's callbacks. The constructor wires the
 * play/pause button and seek bar, and onReady stores the player and loads the video. The state,
 * duration and current-second callbacks then keep the button icon and seek bar in step. The player
 * field stays null until onReady, so both controls ignore input before then. Seek bar units are
 * whole seconds.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.irontvpro.app.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

/**
 * YouTubePlayerActivity's trailer player: once the player is ready it plays the video id; the
 * custom controls (custom_player_ui) are a play/pause button and a seek bar that follows the
 * video. Without an id, or when the player reports an error, the screen says so and closes.
 */
public final class TrailerPlayerListener extends AbstractYouTubePlayerListener {
    public final Activity activity;
    public final String videoId;
    public final ImageView playPause;
    public final SeekBar seekBar;
    public YouTubePlayer player;
    /**
     * Mirrors the last reported state and is true only for PLAYING. Buffering or paused counts as
     * not playing, so a tap in those states sends play.
     */
    public boolean playing = false;

    public TrailerPlayerListener(Activity activity, View controls, String videoId) {
        this.activity = activity;
        this.videoId = videoId;
        this.playPause = controls.findViewById(R.id.iv_trailer_play);
        this.seekBar = controls.findViewById(R.id.sb_trailer);
        playPause.setOnClickListener(v -> {
            if (player == null) {
                return;
            }
            if (playing) {
                player.pause();
            } else {
                player.play();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags seek. The setProgress calls from onCurrentSecond also land here,
                // but with fromUser false.
                if (fromUser && player != null) {
                    player.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    @Override
    public void onReady(YouTubePlayer youTubePlayer) {
        player = youTubePlayer;
        if (videoId == null || videoId.isEmpty()) {
            fail();
            return;
        }
        youTubePlayer.loadVideo(videoId, 0f);
    }

    @Override
    public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
        playing = state == PlayerConstants.PlayerState.PLAYING;
        playPause.setImageResource(playing ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    @Override
    public void onVideoDuration(YouTubePlayer youTubePlayer, float duration) {
        // Truncates the duration to whole seconds, e.g. 95.8 s gives a max of 95, matching the
        // whole seconds that onCurrentSecond sets as progress.
        seekBar.setMax((int) duration);
    }

    @Override
    public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
        seekBar.setProgress((int) second);
    }

    @Override
    public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError error) {
        fail();
    }

    public void fail() {
        // Used for both a missing id and any player error; the activity is finished right after
        // the toast is shown.
        Toast.makeText(activity, activity.getString(R.string.err_no_data_found), Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
