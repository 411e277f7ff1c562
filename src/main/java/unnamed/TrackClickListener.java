package unnamed;

import android.content.DialogInterface;
import android.util.Pair;

import java.util.List;

/**
 * A row of the live player's audio track dialog (kind 0): rows map to (group, track) pairs.
 */
public final class TrackClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final List<Pair<Integer, Integer>> tracks;
    public final PlayerViewCallback callback;

    public TrackClickListener(int kind, List<Pair<Integer, Integer>> tracks, PlayerViewCallback callback) {
        this.kind = kind;
        this.tracks = tracks;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the row index, so rows must be in the order of tracks; an index past the end
        // throws.
        Pair<Integer, Integer> track = tracks.get(which);
        callback.selectAudioTrack(track.first, track.second);
        // The dialog closes after any row, the same as after a track change.
        dialog.dismiss();
    }
}
