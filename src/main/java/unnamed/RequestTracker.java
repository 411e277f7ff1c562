/*
 * Pairs a request descriptor, built from the options and the exit-animation flag, with a listener
 * list and a lock object. getState reads the descriptor's current state on each call, and getLock
 * always returns the one lock created at construction.
 */
package unnamed;

import java.util.ArrayList;

public final class RequestTracker implements TrackerHandle {
    public final RequestDescriptor descriptor;
    public final ArrayList listeners;
    public final Object lock;
    public int referenceCount;
    public boolean started;

    public RequestTracker(RequestOptions options, boolean hasExitAnimation) {
        this.descriptor = new RequestDescriptor(options, hasExitAnimation);
        this.listeners = new ArrayList();
        this.lock = new Object();
    }

    @Override
    public final RequestState getState() {
        return this.descriptor.state;
    }

    @Override
    public final Object getLock() {
        return this.lock;
    }
}
