/*
 * Wraps one object as a Glide DataRewinder: rewindAndGet always returns that same instance and
 * cleanup does nothing. Instances wrap either an accessibility collection item or, through the
 * no-arg constructor, a fresh lock object.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.accessibility.AccessibilityNodeInfo;

import com.bumptech.glide.load.data.DataRewinder;

public final class CollectionItemWrapper implements DataRewinder {
    public static CollectionItemWrapper shared;
    public final Object instance;

    public CollectionItemWrapper(Object instance) {
        this.instance = instance;
    }

    public static CollectionItemWrapper obtainCollectionItem(boolean selected, int rowIndex, int rowSpan, int columnIndex, int columnSpan) {
        // Heading is always passed as false; the flag only sets the selected state.
        return new CollectionItemWrapper(AccessibilityNodeInfo.CollectionItemInfo
                .obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected));
    }

    @Override
    public void cleanup() {}

    public void syncBarrier() {
        // Entering and leaving the monitor at once waits until no other thread holds the
        // instance's lock.
        synchronized (rewindAndGet()) {}
    }

    @Override
    public Object rewindAndGet() {
        return instance;
    }

    public CollectionItemWrapper() {
        instance = new Object();
        new Handler(Looper.getMainLooper(), new MessageCallback(this, 1));
    }
}
