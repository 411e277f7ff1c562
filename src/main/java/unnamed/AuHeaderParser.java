package unnamed;

import androidx.media3.common.util.ParsableBitArray;

/**
 * Reads the next AU header from the header section.
 */
public final class AuHeaderParser {
    private AuHeaderParser() {}

    public static AuHeader parse(ParsableBitArray headers) {
        int size = headers.readBits(13);
        // The 3-bit index is skipped, and units are taken in arrival order.
        headers.skipBits(3);
        return new AuHeader(size);
    }
}
