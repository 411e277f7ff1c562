/*
 * Immutable value describing one playback transition: timeline, period index and period id before
 * and after, with the old and new positions, a window index and a content position. All ten fields
 * take part in equals and hashCode, so two snapshots match only when every field matches.
 */
package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import java.util.Objects;

public final class PlaybackSnapshot {

    public final long contentPositionUs;
    public final long newPositionUs;
    public final long oldPositionUs;
    /**
     * A long, unlike the two int period indexes.
     */
    public final long oldWindowIndex;
    public final int oldPeriodIndex;
    public final int newPeriodIndex;
    public final MediaPeriodId oldPeriodId;
    public final MediaPeriodId newPeriodId;
    public final Timeline oldTimeline;
    public final Timeline newTimeline;

    /**
     * Stores each argument as given, without validation. The timelines and period ids are held by
     * reference.
     */
    public PlaybackSnapshot(long oldWindowIndex, Timeline oldTimeline, int oldPeriodIndex, MediaPeriodId oldPeriodId, long oldPositionUs, Timeline newTimeline, int newPeriodIndex, MediaPeriodId newPeriodId, long newPositionUs, long contentPositionUs) {
        this.oldWindowIndex = oldWindowIndex;
        this.oldTimeline = oldTimeline;
        this.oldPeriodIndex = oldPeriodIndex;
        this.oldPeriodId = oldPeriodId;
        this.oldPositionUs = oldPositionUs;
        this.newTimeline = newTimeline;
        this.newPeriodIndex = newPeriodIndex;
        this.newPeriodId = newPeriodId;
        this.newPositionUs = newPositionUs;
        this.contentPositionUs = contentPositionUs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        PlaybackSnapshot snapshot = (PlaybackSnapshot) obj;
        // Primitives are compared with ==. Objects.equals treats two null timelines or period ids
        // as equal, and null against non-null as unequal.
        return oldWindowIndex == snapshot.oldWindowIndex && oldPeriodIndex == snapshot.oldPeriodIndex && oldPositionUs == snapshot.oldPositionUs && newPeriodIndex == snapshot.newPeriodIndex && newPositionUs == snapshot.newPositionUs && contentPositionUs == snapshot.contentPositionUs && Objects.equals(oldTimeline, snapshot.oldTimeline) && Objects.equals(oldPeriodId, snapshot.oldPeriodId) && Objects.equals(newTimeline, snapshot.newTimeline) && Objects.equals(newPeriodId, snapshot.newPeriodId);
    }

    @Override
    public final int hashCode() {
        // Hashes the same ten fields that equals compares, so equal snapshots hash alike.
        // Objects.hash boxes the primitives, and a null reference contributes 0.
        return Objects.hash(oldWindowIndex, oldTimeline, oldPeriodIndex, oldPeriodId, oldPositionUs, newTimeline, newPeriodIndex, newPeriodId, newPositionUs, contentPositionUs);
    }
}
