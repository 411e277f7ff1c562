/*
 * Reads a fixed 8-byte header from media input: a signed 32-bit type followed by an unsigned
 * 32-bit position. Both values come from the same buffer, so parse needs one that holds at least 8
 * bytes, and it rewinds the buffer to 0 before decoding.
 */
package unnamed;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ExtractorInput;
import java.io.IOException;

public final class ChunkHeader {

    public final int type;
    public final long position;

    /**
     * Fills bytes 0..7 of the shared buffer and decodes them big-endian. It builds the result
     * through the unchecked constructor, because an unsigned 32-bit read can't be negative.
     */
    public static ChunkHeader parse(ExtractorInput extractorInput, ParsableByteArray parsableByteArray) throws IOException {
        extractorInput.readFully(parsableByteArray.getData(), 0, 8);
        parsableByteArray.setPosition(0);

        int type = parsableByteArray.readInt();
        // Ranges from 0 to 4294967295, so it is kept in a long. For example, the bytes FF FF FF FF
        // give 4294967295, not -1.
        long position = parsableByteArray.readUnsignedInt();

        return new ChunkHeader(position, type, false);
    }

    public boolean isSimpleType() {
        int i = this.type;
        return i == 0 || i == 1;
    }

    /**
     * Rejects negative positions with an IllegalArgumentException.
     */
    public ChunkHeader(int type, long position) {
        Assertions.checkArgument(position >= 0);
        this.type = type;
        this.position = position;
    }

    /**
     * Skips the range check. The boolean is ignored and only gives this overload a different
     * signature.
     */
    public ChunkHeader(long position, int type, boolean unchecked) {
        this.type = type;
        this.position = position;
    }
}
