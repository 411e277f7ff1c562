package com.google.firebase.installations;

import android.content.Context;

import unnamed.ComponentLookup;

/**
 * Stand-in for Firebase's installations registrar (Firebase is not served here): the factory of
 * the installations component, which is built on the app the container holds.
 */
public final class FirebaseInstallationsRegistrar {

    /**
     * The installations component of the container's app.
     */
    public static final class Installations {
        public final Object app;

        Installations(Object app) {
            this.app = app;
        }
    }

    public static Object create(ComponentLookup container) {
        return new Installations(container.get(Context.class));
    }
}
