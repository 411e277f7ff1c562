package unnamed;

import android.view.View;

import androidx.media3.common.C;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.ui.PlayerView;

import java.util.ArrayList;
import java.util.List;

import lantevik.streambox.activity.ExoPlayerLiveActivity;

/**
 * The live player's controller visibility (the resolution line is refreshed when it shows) and
 * the track choices of its dialogs: an audio track, or a video quality (0 = automatic).
 */
public final class PlayerViewCallback implements PlayerView.ControllerVisibilityListener {
    public final ExoPlayerLiveActivity activity;

    public PlayerViewCallback(ExoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        // Only showing the controller refreshes the line; hiding it changes nothing.
        if (visibility == View.VISIBLE) {
            activity.updateResolution();
        }
    }

    /** The track of the audio group at groupIndex (counted among audio groups only). */
    public void selectAudioTrack(int groupIndex, int trackIndex) {
        List<Tracks.Group> groups = groupsOfType(C.TRACK_TYPE_AUDIO);
        // An index past the audio groups is ignored, for example when the tracks changed after the
        // dialog was built.
        if (groupIndex < groups.size()) {
            override(C.TRACK_TYPE_AUDIO, groups.get(groupIndex), trackIndex);
        }
    }

    /** Row 0 lets the player choose; row n is the n-th video track over all video groups. */
    public void selectVideoTrack(int row) {
        // Without a player the row is dropped.
        if (activity.player == null) {
            return;
        }
        // Clearing the video overrides hands the choice back to the track selector.
        if (row == 0) {
            activity.player.setTrackSelectionParameters(activity.player.getTrackSelectionParameters()
                    .buildUpon().clearOverridesOfType(C.TRACK_TYPE_VIDEO).build());
            return;
        }
        // Rows run across all video groups in order: with groups of 2 and 3, row 4 gives index 3,
        // which is track 1 of the second group.
        int index = row - 1;
        for (Tracks.Group group : groupsOfType(C.TRACK_TYPE_VIDEO)) {
            if (index < group.length) {
                override(C.TRACK_TYPE_VIDEO, group, index);
                return;
            }
            // A row past the last track sets nothing.
            index -= group.length;
        }
    }

    /**
     * Returns an empty list when there is no player, so the callers' bounds checks fail quietly.
     */
    private List<Tracks.Group> groupsOfType(int type) {
        List<Tracks.Group> groups = new ArrayList<>();
        if (activity.player != null) {
            for (Tracks.Group group : activity.player.getCurrentTracks().getGroups()) {
                if (group.getType() == type) {
                    groups.add(group);
                }
            }
        }
        return groups;
    }

    /**
     * activity.player must be non-null; callers reach this only with a group found, and finding
     * one needs a player.
     */
    private void override(int type, Tracks.Group group, int trackIndex) {
        // setOverrideForType replaces any earlier override of the same type, so only one choice
        // holds at a time.
        activity.player.setTrackSelectionParameters(activity.player.getTrackSelectionParameters()
                .buildUpon()
                .setOverrideForType(new TrackSelectionOverride(group.getMediaTrackGroup(), trackIndex))
                .build());
    }
}
