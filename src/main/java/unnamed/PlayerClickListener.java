/*
 * One click listener serves two screens: the constructor used decides which of target and player
 * is set, and onClick sends every click to onPlayerClick when player is set, otherwise to the
 * settings switch on target. Unknown kinds do nothing on either screen. The favourite kinds read
 * the current channel from AdConfig.liveChannels at AdConfig.channelPosition, so that position
 * must point at the channel being played.
 */
package unnamed;

import android.view.View;

import android.content.Intent;

import androidx.media3.common.C;
import androidx.media3.common.TrackSelectionParameters;

import lantevik.streambox.activity.ExoPlayerLiveActivity;
import lantevik.streambox.activity.SettingFormatActivity;
import lantevik.streambox.activity.SettingPlayerActivity;

/**
 * Clicks of SettingPlayerActivity; kind names the view: 0 back arrow, 1 hardware decoding,
 * 2 software decoding. Clicks of the live player (ExoPlayerLiveActivity, field player): 0 lock
 * overlay (shows the unlock button), 1 lock button, 2 unlock button, 3 channel list, 4 retry,
 * 5 picture-in-picture, 6 controller close, 7 play/pause, 8 and 12 favourite on/off (fav_live),
 * 9 previous and 10 next channel, 11 media info, 13 video quality, 14 resize, 15 back,
 * 16 subtitles on/off, 17 video and 18 audio tracks, 19 stream format setting, 20 channel list
 * close, 21 and 22 media info close.
 */
public final class PlayerClickListener implements View.OnClickListener {
    /**
     * Set only by the settings constructor; null in the live player's listeners.
     */
    public final SettingPlayerActivity target;
    public final int kind;

    /**
     * Set only by the live player constructor; onClick branches on whether it is non-null.
     */
    public final ExoPlayerLiveActivity player;

    public PlayerClickListener(SettingPlayerActivity target, int kind) {
        this.target = target;
        this.player = null;
        this.kind = kind;
    }

    public PlayerClickListener(ExoPlayerLiveActivity player, int kind) {
        this.target = null;
        this.player = player;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (player != null) {
            onPlayerClick(player);
            return;
        }
        // Only reached when target is set; kinds 1 and 2 just set hardwareDecoding and nothing is
        // saved or applied here.
        switch (kind) {
            case 0:
                target.finish();
                break;
            case 1:
                target.hardwareDecoding = true;
                break;
            case 2:
                target.hardwareDecoding = false;
                break;
            default:
                break;
        }
    }

    public void onPlayerClick(ExoPlayerLiveActivity act) {
        switch (kind) {
            case 0:
                act.showLockOverlay();
                break;
            case 1:
                // The lock button toggles the lock, while the unlock button (kind 2) always clears
                // it.
                act.setPlayerLocked(!act.playerLocked);
                break;
            case 2:
                act.setPlayerLocked(false);
                break;
            case 3:
                act.setChannelListVisible(true);
                break;
            case 4:
                act.stopAndScheduleReload();
                break;
            case 5:
                act.enterPictureInPicture();
                break;
            case 6:
                act.playerView.hideController();
                break;
            case 7:
                // Decides by the player's current isPlaying, so one button both pauses and
                // resumes.
                if (act.player.isPlaying()) {
                    act.player.pause();
                } else {
                    act.player.play();
                }
                break;
            case 8:
            case 12: {
                LiveStreamItem item = AdConfig.liveChannels.get(AdConfig.channelPosition);
                // A channel already in fav_live is removed, otherwise it is saved with its full
                // item, and the icon is set to match the new state.
                if (act.channelStore.existsLiveStream("fav_live", item.streamId)) {
                    // Removes the row by stream_id (fav_live is not fav_series).
                    act.channelStore.toggleFavourite("fav_live", item.streamId, item.name, item.streamIcon, "");
                    act.updateFavoriteIcon(false);
                } else {
                    act.channelStore.saveRecentLive("fav_live", item, 0);
                    act.updateFavoriteIcon(true);
                }
                break;
            }
            case 9:
                act.playPreviousChannel();
                break;
            case 10:
                act.playNextChannel();
                break;
            case 11:
                act.setInfoOverlay(true);
                break;
            case 13:
            // Kinds 13 and 17 open the same selector with false; kind 18 passes true for the audio
            // tracks.
            case 17:
                act.showTrackSelector(false);
                break;
            case 14:
                // Steps through RESIZE_MODES and wraps round: with 4 modes, index 3 becomes (3 +
                // 1) % 4 = 0.
                act.resizeMode = (act.resizeMode + 1) % ActionClickListener.RESIZE_MODES.length;
                act.playerView.setResizeMode(ActionClickListener.RESIZE_MODES[act.resizeMode]);
                break;
            case 15:
                act.finish();
                break;
            case 16: {
                TrackSelectionParameters params = act.player.getTrackSelectionParameters();
                // off is true when text tracks are disabled; passing !off turns subtitles back on
                // in that case, or off if they were showing.
                boolean off = params.disabledTrackTypes.contains(C.TRACK_TYPE_TEXT);
                act.player.setTrackSelectionParameters(params.buildUpon().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !off).build());
                break;
            }
            case 18:
                act.showTrackSelector(true);
                break;
            case 19:
                act.startActivity(new Intent(act, SettingFormatActivity.class));
                break;
            case 20:
                act.setChannelListVisible(false);
                break;
            case 21:
            case 22:
                act.setInfoOverlay(false);
                break;
            default:
                break;
        }
    }
}
