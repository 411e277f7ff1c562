package unnamed;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ExtractorOutput;

/**
 * Reader of one RTP payload format into a media3 track, as media3's RTSP module has it (that module
 * is not served here).
 */
public interface RtpPayloadReader {
    /**
     * nextRtpTimestamp is in RTP clock ticks and timeUs in microseconds; the two pair the same
     * position.
     */
    void seek(long nextRtpTimestamp, long timeUs);

    void setFirstTimestamp(long timestamp);

    void createTracks(ExtractorOutput extractorOutput, int trackId);

    /**
     * sequenceNumber is the 16-bit RTP number, which wraps (RtpSequenceNumbers); rtpMarker is the
     * header's marker bit.
     */
    void consume(ParsableByteArray data, long timestamp, int sequenceNumber, boolean rtpMarker);
}
