/*
 * Serves an in-memory byte array to Glide. loadData runs the converter held in target over model
 * and passes the result straight to the callback. getDataClass reports that same converter's
 * output type, and the source is always reported as local.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ByteArrayLoader;

/**
 * Glide fetcher of DataLoaderFactory kind 0; kind 1 hands on the bytes as the converter turns them.
 */
public final class BytesFetcher implements DataFetcher {
    public final int kind;
    public final byte[] model;
    public final Object target;

    public BytesFetcher(int kind, byte[] model, Object target) {
        this.kind = kind;
        this.model = model;
        this.target = target;
    }

    @Override
    public void loadData(Priority priority, DataCallback callback) {
        // The conversion runs on the calling thread and finishes before loadData returns, so
        // cancel and cleanup have nothing to stop or release.
        callback.onDataReady(((ByteArrayLoader.Converter) target).convert(model));
    }

    @Override
    public void cleanup() {
    }

    @Override
    public void cancel() {
    }

    @Override
    public Class getDataClass() {
        return ((ByteArrayLoader.Converter) target).getDataClass();
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
