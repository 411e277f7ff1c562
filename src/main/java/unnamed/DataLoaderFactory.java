/*
 * Provides a Glide ModelLoader for one of three model kinds, chosen by type. Type 0 takes byte
 * arrays fetched through the ByteArrayLoader.Converter in target. Type 1 takes data:image URL
 * strings decoded with the DataUrlLoader.DataDecoder in target. Every other type takes files
 * opened with the FileLoader.FileOpener in target. Each load is cached under an ObjectKey of the
 * model itself.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ByteArrayLoader;
import com.bumptech.glide.load.model.DataUrlLoader;
import com.bumptech.glide.load.model.FileLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

public final class DataLoaderFactory implements ModelLoader {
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
                // Only models whose string form starts with "data:image" are accepted here; for
                // the other types every model is accepted, and the cast is the only check.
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
    public final ModelLoader.LoadData buildLoadData(final Object o, final int width, final int height, final Options options) {
        switch (this.type) {
            case 1:
                return new ModelLoader.LoadData(new ObjectKey(o), new SourceFetcher(o.toString(), (DataUrlLoader.DataDecoder) this.target, 0));
            case 0: {
                final byte[] b = (byte[]) o;
                return new ModelLoader.LoadData(new ObjectKey(b), new BytesFetcher(1, b, (ByteArrayLoader.Converter) this.target));
            }
            default: {
                final File file = (File) o;
                return new ModelLoader.LoadData(new ObjectKey(file), new SourceFetcher(file, (FileLoader.FileOpener) this.target, 1));
            }
        }
    }
}
