package com.google.android.gms.cast.framework;

/** Stand-in for play-services-cast-framework's Session (not served here): a connection to a receiver. */
public abstract class Session {
    public boolean isConnected() {
        // Fixed false in this stub; the library reports the live connection.
        return false;
    }
}
