/*
 * Glide rewinder factory whose single kind value, stored as passed, picks both the data class it
 * reports and the rewinder it builds for each data object.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.resource.bytes.ByteBufferRewinder;

import java.nio.ByteBuffer;

public final class DataFetcherFactory implements DataRewinder.Factory {
    public DataFetcherFactory(int type) {
        switch (type) {
            default:
                // Every branch stores the argument unchanged, so any int is accepted, and any
                // value other than 0 or 1 takes the file-descriptor branches below.
                this.kind = type;
                break;
            case 1:
                this.kind = type;
                break;
            case 2:
                this.kind = type;
                break;
        }
    }

    @Override
    public final Class getDataClass() {
        switch (this.kind) {
            case 0:
                return ByteBuffer.class;
            case 1:
                throw new UnsupportedOperationException("Not implemented");
            default:
                return ParcelFileDescriptor.class;
        }
    }

    @Override
    public final DataRewinder build(Object data) {
        switch (this.kind) {
            case 0:
                // The cast throws ClassCastException when the data is not a ByteBuffer, and the
                // ParcelFileDescriptor cast below behaves the same way.
                return new ByteBufferRewinder(((ByteBuffer) data));
            case 1:
                return new CollectionItemWrapper(data);
            default:
                return new com.bumptech.glide.load.data.ParcelFileDescriptorRewinder(((ParcelFileDescriptor) data));
        }
    }

    public final int kind;
}
