/*
 * A weak reference that carries its CleanupAction and joins the given queue once the referent is
 * collected.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class CleanupRef extends WeakReference {

    public final CleanupAction owner;

    public CleanupRef(CleanupAction cleanupAction, Object obj, ReferenceQueue referenceQueue) {
        super(obj, referenceQueue);
        this.owner = cleanupAction;
    }
}
