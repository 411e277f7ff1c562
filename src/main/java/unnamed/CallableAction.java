package unnamed;

import android.content.Context;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * Callable; kind picks the job. 4: writes a Payload whole to its MessageStore's private file and
 * returns it (the body of the store's write Completable, see ResultConsumer).
 */
public final class CallableAction implements Callable {
    public final int kind;
    public final Object target;
    public final Object value;

    public CallableAction(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public Object call() throws Exception {
        switch (kind) {
            case 4:
            default:
                MessageStore store = (MessageStore) target;
                // Writes through this callable hold the store's lock, so two of them never
                // interleave in the file.
                synchronized (store) {
                    // MODE_PRIVATE truncates the file, so each write replaces the whole payload.
                    try (FileOutputStream output = store.context.openFileOutput(store.fileName, Context.MODE_PRIVATE)) {
                        output.write(((Payload) value).toByteArray());
                    }
                    // Returns the payload that was written, so the caller can pass it on.
                    return value;
                }
        }
    }
}
