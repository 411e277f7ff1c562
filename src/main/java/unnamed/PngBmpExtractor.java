/*
 * Media3 extractor for single-image PNG or BMP input, chosen by the constructor's type and backed
 * by one SingleSampleExtractor. Each Extractor call is forwarded to that inner extractor in the
 * same way for every type, so instances differ only in signature and MIME type.
 */
package unnamed;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleExtractor;
import com.google.common.collect.ImmutableList;
import java.io.IOException;

import java.util.List;

public final class PngBmpExtractor implements Extractor {

    public final int type;
    public final SingleSampleExtractor extractor;

    public PngBmpExtractor(int type) {
        this.type = type;
        switch (type) {
            // Type 1 selects PNG, and any other value, including 0, selects BMP.
            case 1:
                // File signature 0x8950
                extractor = new SingleSampleExtractor(35152, 2, "image/png");
                break;
            default:
                // File signature 0x424D ("BM")
                extractor = new SingleSampleExtractor(16973, 2, "image/bmp");
        }
    }

    @Override
    public final boolean sniff(ExtractorInput input) throws IOException {
        switch (type) {
            case 0:
                return extractor.sniff(input);
            default:
                return extractor.sniff(input);
        }
    }

    @Override
    public final void init(ExtractorOutput output) {
        switch (type) {
            case 0:
                extractor.init(output);
                break;
            default:
                extractor.init(output);
                break;
        }
    }

    @Override
    public final int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        switch (type) {
            case 0:
                return extractor.read(input, seekPosition);
            default:
                return extractor.read(input, seekPosition);
        }
    }

    @Override
    public final void seek(long position, long timeUs) {
        switch (type) {
            case 0:
                extractor.seek(position, timeUs);
                break;
            default:
                extractor.seek(position, timeUs);
                break;
        }
    }

    @Override
    public final void release() {
        switch (type) {
            case 0:
                // Release does nothing for any type.
                break;
            default:
                break;
        }
    }

    @Override
    public final List getSniffFailureDetails() {
        switch (type) {
            default:
                // No details are reported for a failed sniff, whatever the type.
                return ImmutableList.of();
        }
    }

    @Override
    public final Extractor getUnderlyingImplementation() {
        switch (type) {
            case 0:
                // Returns this wrapper rather than the inner extractor, for every type.
                return this;
            default:
                return this;
        }
    }
}
