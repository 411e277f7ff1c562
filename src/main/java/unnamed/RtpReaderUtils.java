package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.util.Util;

/**
 * RTP timestamp arithmetic shared by the RTP payload readers.
 */
public final class RtpReaderUtils {
    private RtpReaderUtils() {}

    /**
     * The sample time in microseconds: the start offset plus the RTP ticks since the first packet,
     * scaled by the stream's clock rate.
     */
    public static long toSampleTimeUs(long startTimeOffsetUs, long rtpTimestamp, long firstReceivedRtpTimestamp, int mediaFrequency) {
        // Example: 90000 Hz clock, 45000 ticks after the first packet, offset 0 gives 500000 µs;
        // scaleLargeTimestamp keeps ticks times a million from overflowing.
        return startTimeOffsetUs + Util.scaleLargeTimestamp(rtpTimestamp - firstReceivedRtpTimestamp, C.MICROS_PER_SECOND, mediaFrequency);
    }
}
