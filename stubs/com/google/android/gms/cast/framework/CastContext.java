package com.google.android.gms.cast.framework;

import android.content.Context;

/**
 * Stand-in for play-services-cast-framework's CastContext (not served here): the process-wide
 * cast entry point. It holds one SessionManager; no cast device exists on this host.
 */
public class CastContext {
    private static CastContext instance;

    private final SessionManager sessionManager = new SessionManager();

    public static synchronized CastContext getSharedInstance(Context context) {
        // Needs no cast options provider in this stub, unlike the library.
        if (instance == null) {
            instance = new CastContext();
        }
        return instance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
