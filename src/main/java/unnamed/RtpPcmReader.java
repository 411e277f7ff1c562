package unnamed;

import android.util.Log;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.TrackOutput;

import java.util.Locale;

public final class RtpPcmReader implements RtpPayloadReader {
    public TrackOutput trackOutput;
    public final RtpPayloadFormat payloadReader;
    public int lastSequenceNumber = -1;
    public long baseTimestamp = -9223372036854775807L;
    public long lastTimestamp = 0;

    public RtpPcmReader(RtpPayloadFormat rtpPayloadFormat) {
        this.payloadReader = rtpPayloadFormat;
    }

    @Override // unnamed.RtpPayloadReader
    public final void seek(long nextRtpTimestamp, long timeUs) {
        this.baseTimestamp = nextRtpTimestamp;
        this.lastTimestamp = timeUs;
    }

    @Override // unnamed.RtpPayloadReader
    public final void setFirstTimestamp(long timestamp) {
        this.baseTimestamp = timestamp;
    }

    @Override // unnamed.RtpPayloadReader
    public final void createTracks(ExtractorOutput extractorOutput, int trackId) {
        TrackOutput track = extractorOutput.track(trackId, 1);
        this.trackOutput = track;
        track.format(this.payloadReader.format);
    }

    @Override // unnamed.RtpPayloadReader
    public final void consume(ParsableByteArray data, long timestamp, int sequenceNumber, boolean rtpMarker) {
        this.trackOutput.getClass();
        int previousSequenceNumber = this.lastSequenceNumber;
        if (previousSequenceNumber != -1) {
            int expectedSequenceNumber = RtpSequenceNumbers.next(previousSequenceNumber);
            if (sequenceNumber != expectedSequenceNumber) {
                Locale locale = Locale.US;
                Log.w("RtpPcmReader", "Received RTP packet with unexpected sequence number. Expected: " + expectedSequenceNumber + "; received: " + sequenceNumber + ".");
            }
        }
        long startTimeOffset = this.lastTimestamp;
        long firstTimestamp = this.baseTimestamp;
        long sampleTimeUs = RtpReaderUtils.toSampleTimeUs(startTimeOffset, timestamp, firstTimestamp, this.payloadReader.clockRate);
        int size = data.bytesLeft();
        this.trackOutput.sampleData(data, size);
        this.trackOutput.sampleMetadata(sampleTimeUs, 1, size, 0, null);
        this.lastSequenceNumber = sequenceNumber;
    }
}
