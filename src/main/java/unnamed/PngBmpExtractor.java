package unnamed;

import java.util.List;

public final class PngBmpExtractor implements Extractor {

    public final int type;
    public final ImageExtractorDelegate extractor;

    public PngBmpExtractor(int type) {
        this.type = type;
        switch (type) {
            case 1:
                // File signature 0x8950
                extractor = new ImageExtractorDelegate(35152, 2, "image/png");
                break;
            default:
                // File signature 0x424D ("BM")
                extractor = new ImageExtractorDelegate(16973, 2, "image/bmp");
        }
    }

    @Override
    public final boolean sniff(ExtractorInput input) {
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
    public final int read(ExtractorInput input, PositionHolder seekPosition) {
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
                break;
            default:
                break;
        }
    }

    @Override
    public final List getSniffFailureDetails() {
        switch (type) {
            default:
                return RegularImmutableList.EMPTY;
        }
    }

    @Override
    public final Extractor getUnderlyingImplementation() {
        switch (type) {
            case 0:
                return this;
            default:
                return this;
        }
    }
}
