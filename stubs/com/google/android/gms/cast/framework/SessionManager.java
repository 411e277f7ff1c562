package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for play-services-cast-framework's SessionManager (not served here): keeps the
 * registered listeners. With no cast device on this host no session starts, so none is called.
 */
public class SessionManager {
    public final List<SessionManagerListener> listeners = new ArrayList<>();

    /**
     * Ignores the type, which the library uses to filter callbacks.
     */
    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
        listeners.remove(listener);
    }
}
