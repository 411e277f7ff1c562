/*
 * Loads a local model for Glide synchronously in loadData, hands the result to the callback, and
 * keeps it in data so that cleanup can close it later. The kind chosen at construction decides how
 * target and model are cast in every method, and any kind other than 0 takes the file path.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.DataUrlLoader;
import com.bumptech.glide.load.model.FileLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Glide fetcher of DataLoaderFactory; kind picks the source. 0: a "data:" URI decoded by a
 * DataUrlLoader.DataDecoder; 1: a File opened by a FileLoader.FileOpener.
 */
public final class SourceFetcher implements DataFetcher {
    public final int kind;
    public final Object model;
    public final Object target;
    public Object data;

    public SourceFetcher(Object model, Object target, int kind) {
        this.kind = kind;
        this.model = model;
        this.target = target;
    }

    @Override
    public void loadData(Priority priority, DataCallback callback) {
        try {
            switch (kind) {
                case 0:
                    data = ((DataUrlLoader.DataDecoder) target).decode((String) model);
                    break;
                default:
                    data = ((FileLoader.FileOpener) target).open((File) model);
                    break;
            }
            callback.onDataReady(data);
        } catch (IllegalArgumentException | FileNotFoundException e) {
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        // data stays null when loading failed or never ran, so there is nothing to close.
        if (data == null) {
            return;
        }
        try {
            switch (kind) {
                case 0:
                    ((DataUrlLoader.DataDecoder) target).close(data);
                    break;
                default:
                    ((FileLoader.FileOpener) target).close(data);
                    break;
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * There is nothing to cancel, because loadData finishes its work before it returns.
     */
    @Override
    public void cancel() {
    }

    @Override
    public Class getDataClass() {
        return kind == 0 ? ((DataUrlLoader.DataDecoder) target).getDataClass() : ((FileLoader.FileOpener) target).getDataClass();
    }

    @Override
    public DataSource getDataSource() {
        // Both a data URI and a file are read without network access.
        return DataSource.LOCAL;
    }
}
