package unnamed;

import java.io.File;

public final class DataLoaderFactory implements DataLoader {
    public final int type;
    public final Object target;

    public DataLoaderFactory(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean handles(final Object o) {
        switch (this.type) {
            case 1:
                return o.toString().startsWith("data:image");
            case 0: {
                final byte[] bytes = (byte[]) o;
                return true;
            }
            default: {
                final File file = (File) o;
                return true;
            }
        }
    }

    @Override
    public final LoadEntry buildLoadData(final Object o, final int n, final int n2, final LoadOptions options) {
        // The type here must match the type of target: 1 needs a DataUriDecoder, 0 a
        // ByteConverter, and any other a FileResourceCodec.
        switch (this.type) {
            case 1:
                return new LoadEntry(new ModelKey(o), new SourceFetcher(o.toString(), (DataUriDecoder) this.target, 0));
            case 0: {
                final byte[] b = (byte[]) o;
                return new LoadEntry(new ModelKey(b), new BytesFetcher(1, b, (ByteConverter) this.target));
            }
            default: {
                final File file = (File) o;
                return new LoadEntry(new ModelKey(file), new SourceFetcher(file, (FileResourceCodec) this.target, 1));
            }
        }
    }
}
