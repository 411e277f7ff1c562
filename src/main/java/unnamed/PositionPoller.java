package unnamed;

import android.os.SystemClock;

import java.util.Objects;

/**
 * Re-posts message 1 at intervalMs and queues a position event once the reported position has
 * stayed unchanged for at least one interval.
 */
public final class PositionPoller {

    public final PlayerHolder playerHolder;
    public final int intervalMs;

    public Object lastMediaId;
    public int lastWindowIndex;
    public int lastPeriodIndex;
    public long lastSendTime;
    public long positionUs;
    public long bufferedPositionUs;
    public boolean pending;

    public PositionPoller(PlayerHolder playerHolder, int intervalMs) {
        this.playerHolder = playerHolder;
        this.intervalMs = intervalMs;
    }

    public final void pollPosition() {
        PlayerHolder holder = playerHolder;
        PollHandler handler = (PollHandler) holder.handler;
        Player player = (Player) holder.player;

        // Polling runs only while playback state is 2, playWhenReady is set and repeat mode is 0.
        // Otherwise any queued message is cancelled.
        if (player.getPlaybackState() != 2
                || !player.getPlayWhenReady()
                || player.getRepeatMode() != 0) {
            if (pending) {
                handler.removeMessages(1);
            }
            pending = false;
            return;
        }

        Timeline timeline = player.getCurrentTimeline();
        Object mediaId = timeline.isEmpty()
                ? null
                : timeline.getWindowUid(player.getCurrentWindowIndex());

        int adGroupIndex = player.getCurrentAdGroupIndex();
        int adIndexInAdGroup = player.getCurrentAdIndexInAdGroup();

        long currentPosition = player.getCurrentPosition();
        // Both values are clamped at 0. For example, position 3000 with offset 5000 gives 0, not
        // -2000.
        long contentPosition = Math.max(0L,
                currentPosition - player.getPositionOffset());
        long bufferedDuration = Math.max(0L,
                player.getBufferedPosition() - contentPosition);

        // The period duration is subtracted only outside ads (ad group index -1) and only for a
        // non-empty timeline.
        if (mediaId != null && adGroupIndex == -1) {
            Period period = timeline.getPeriodByUid(mediaId, (Period) holder.period);
            currentPosition -= Constants.usToMs(period.durationUs);
        }

        long now = SystemClock.elapsedRealtime();

        // The lastWindowIndex and lastPeriodIndex fields store the ad indices compared here.
        boolean samePosition = pending
                && Objects.equals(mediaId, lastMediaId)
                && adGroupIndex == lastWindowIndex
                && adIndexInAdGroup == lastPeriodIndex
                && currentPosition == positionUs
                && bufferedDuration == bufferedPositionUs;

        int interval = intervalMs;

        if (samePosition) {
            // lastSendTime changes only when values change, so the event is queued on every later
            // call while the values stay the same.
            if (now - lastSendTime >= interval) {
                EventDispatcher dispatcher = (EventDispatcher) holder.eventDispatcher;
                PositionEvent event = new PositionEvent(1, interval);
                dispatcher.listeners.queueEvent(new ListenerEvent(
                        2, event, 1003));
            }
            return;
        }

        pending = true;
        lastSendTime = now;
        lastMediaId = mediaId;
        lastWindowIndex = adGroupIndex;
        lastPeriodIndex = adIndexInAdGroup;
        positionUs = currentPosition;
        bufferedPositionUs = bufferedDuration;

        // Removing first keeps at most one message 1 pending.
        handler.removeMessages(1);
        handler.handler.sendEmptyMessageDelayed(1, interval);
    }
}
