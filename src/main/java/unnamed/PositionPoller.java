/*
 * Detects a player that stays in buffering without progress. Each pollPosition call samples the
 * period uid, ad indexes, adjusted position and buffered amount. A changed sample is stored and
 * handler message 1 is scheduled intervalMs later. An unchanged sample, once at least intervalMs
 * has passed since it was stored, queues a timeout player error. Leaving the watched condition
 * clears the stored sample flag and cancels message 1.
 */
package unnamed;

import android.os.SystemClock;

import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.Timeline.Period;
import androidx.media3.common.util.HandlerWrapper;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.ExoPlaybackException;

import java.util.Objects;

public final class PositionPoller {

    public final PlayerHolder playerHolder;
    public final int intervalMs;

    public Object lastMediaId;
    /**
     * Holds the current ad group index, not a window index.
     */
    public int lastWindowIndex;
    /**
     * Holds the ad index within the group, not a period index.
     */
    public int lastPeriodIndex;
    /**
     * Elapsed-realtime time at which the current sample was first stored. It is not moved when an
     * error is queued.
     */
    public long lastSendTime;
    public long positionUs;
    public long bufferedPositionUs;
    /**
     * True while a sample is stored and message 1 may be queued. Without it, the next sample is
     * always treated as new.
     */
    public boolean pending;

    public PositionPoller(PlayerHolder playerHolder, int intervalMs) {
        this.playerHolder = playerHolder;
        this.intervalMs = intervalMs;
    }

    public final void pollPosition() {
        PlayerHolder holder = playerHolder;
        HandlerWrapper handler = (HandlerWrapper) holder.handler;
        Player player = (Player) holder.player;

        // Polling runs only while buffering, with playWhenReady set and repeat off.
        // Otherwise any queued message is cancelled.
        if (player.getPlaybackState() != Player.STATE_BUFFERING
                || !player.getPlayWhenReady()
                || player.getRepeatMode() != Player.REPEAT_MODE_OFF) {
            if (pending) {
                // Only removed when one was scheduled. Clearing pending makes the next buffering
                // sample start afresh.
                handler.removeMessages(1);
            }
            pending = false;
            return;
        }

        Timeline timeline = player.getCurrentTimeline();
        // Null for an empty timeline, which also skips the period-duration adjustment below.
        Object mediaId = timeline.isEmpty()
                ? null
                : timeline.getUidOfPeriod(player.getCurrentPeriodIndex());

        int adGroupIndex = player.getCurrentAdGroupIndex();
        int adIndexInAdGroup = player.getCurrentAdIndexInAdGroup();

        long currentPosition = player.getCurrentPosition();
        // Both values are clamped at 0, e.g. a buffered position behind the content position
        // gives 0.
        long contentPosition = Math.max(0L,
                player.getContentPosition());
        // Example: a buffered position of 12000 ms with a content position of 9000 ms gives 3000.
        // A buffered position of 8000 ms gives 0.
        long bufferedDuration = Math.max(0L,
                player.getBufferedPosition() - contentPosition);

        // The period duration is subtracted only outside ads (no ad group index) and only for a
        // non-empty timeline.
        if (mediaId != null && adGroupIndex == C.INDEX_UNSET) {
            Period period = timeline.getPeriodByUid(mediaId, (Period) holder.period);
            // Example: a position of 5000 ms in a period of 60000000 us becomes 5000 - 60000 =
            // -55000. The result is only compared with the stored value, never shown.
            currentPosition -= Util.usToMs(period.durationUs);
        }

        long now = SystemClock.elapsedRealtime();

        // Equal only when a sample is already pending and all five parts match. The first call
        // after a reset never counts as stalled.
        boolean samePosition = pending
                && Objects.equals(mediaId, lastMediaId)
                && adGroupIndex == lastWindowIndex
                && adIndexInAdGroup == lastPeriodIndex
                && currentPosition == positionUs
                && bufferedDuration == bufferedPositionUs;

        int interval = intervalMs;

        if (samePosition) {
            // Example: with a 10000 ms interval, a sample stored at 20000 ms raises the error at
            // any call from 30000 ms onward. Because lastSendTime stays at 20000, every later
            // identical call queues another error.
            if (now - lastSendTime >= interval) {
                ListenerSet listeners = (ListenerSet) holder.eventDispatcher;
                PositionEvent event = new PositionEvent(1, interval);
                // Reported as an unexpected (type 2) playback error with the timeout code.
                listeners.queueEvent(Player.EVENT_PLAYER_ERROR, listener -> ((Player.Listener) listener).onPlayerError(
                        ExoPlaybackException.createForUnexpected(event, PlaybackException.ERROR_CODE_TIMEOUT)));
            }
            // Returns without rescheduling, so an unchanged sample before the interval ends leaves
            // the existing message 1 in place.
            return;
        }

        pending = true;
        lastSendTime = now;
        lastMediaId = mediaId;
        lastWindowIndex = adGroupIndex;
        lastPeriodIndex = adIndexInAdGroup;
        positionUs = currentPosition;
        bufferedPositionUs = bufferedDuration;

        // Removed before sending, so at most one message 1 is queued at a time.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, interval);
    }
}
