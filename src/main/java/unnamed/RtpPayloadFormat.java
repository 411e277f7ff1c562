package unnamed;

import androidx.media3.common.Format;

/**
 * The media format of one RTP stream and the clock rate of its RTP timestamps (media3's RTSP
 * module is not served here).
 */
public final class RtpPayloadFormat {
    public final Format format;
    /**
     * RTP timestamp ticks per second; at 8000, a step of 160 is 20 ms.
     */
    public final int clockRate;

    public RtpPayloadFormat(Format format, int clockRate) {
        this.format = format;
        this.clockRate = clockRate;
    }
}
