/*
 * Feeds hand-made byte arrays to two media parsers through media3's own input types.
 * ChunkHeader.parse reads a chunk header from a DefaultExtractorInput over a byte stream.
 * AacRtpReader splits one RTP payload into access units and writes them to a recording
 * TrackOutput.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.media3.common.C;
import androidx.media3.common.DataReader;
import androidx.media3.common.Format;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.TrackOutput;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Media parts read from plain bytes: a chunk header, and an RTP packet of AAC access units. */
@RunWith(RobolectricTestRunner.class)
public class MediaReadersTest {

    @Test
    public void aChunkHeaderIsItsTypeAndFourBytesOfPosition() throws Exception {
        // Big-endian: the first four bytes give type 1 and the next four give position 16. The
        // four trailing bytes are never read.
        ByteArrayInputStream in = new ByteArrayInputStream(new byte[]{0, 0, 0, 1, 0, 0, 0, 16, 5, 5, 5, 5});
        DataReader reader = (buffer, offset, length) -> {
            int read = in.read(buffer, offset, length);
            return read < 0 ? C.RESULT_END_OF_INPUT : read;
        };
        // The scratch array still holds bytes of an earlier read.
        byte[] scratch = new byte[16];
        // The scratch array is pre-filled so that a parse that did not overwrite all eight bytes
        // it uses would give wrong values.
        Arrays.fill(scratch, (byte) 0x7F);
        ChunkHeader header = ChunkHeader.parse(new DefaultExtractorInput(reader, 0, C.LENGTH_UNSET), new ParsableByteArray(scratch));
        assertEquals(1, header.type);
        assertEquals(16, header.position);
    }

    @Test
    public void aPacketOfTwoAccessUnitsGivesEachItsOwnBytes() {
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        List<Integer> sizes = new ArrayList<>();
        AacRtpReader reader = new AacRtpReader(new RtpPayloadFormat(new Format.Builder().build(), 48000));
        // The recorder appends each sample's bytes in order and notes each sample's size from
        // sampleMetadata. The sampleData variant that reads from a DataReader is not used on this
        // path.
        reader.trackOutput = new TrackOutput() {
            @Override public void format(Format format) { }
            @Override public int sampleData(DataReader input, int length, boolean allowEndOfInput, int sampleDataPart) { return 0; }
            @Override public void sampleData(ParsableByteArray data, int length, int sampleDataPart) {
                written.write(data.getData(), data.getPosition(), length);
                data.skipBytes(length);
            }
            @Override public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) { sizes.add(size); }
        };
        // The first timestamp is set before consume, as RtpExtractor does for each channel's first
        // packet.
        reader.setFirstTimestamp(0);
        // Mode 0 with two access units, each after its header (13-bit size, 3-bit index).
        byte[] packet = {0, 2, 0, 3 << 3, 'a', 'b', 'c', 0, 2 << 3, 'd', 'e'};
        // Timestamp 0, sequence number 0 and the marker bit set, so the packet ends its frame.
        reader.consume(new ParsableByteArray(packet), 0, 0, true);
        // The samples are written back to back, "abc" then "de", and one sampleMetadata call for
        // each gives sizes 3 and 2.
        assertEquals("abcde", written.toString());
        assertEquals(Arrays.asList(3, 2), sizes);
    }
}
