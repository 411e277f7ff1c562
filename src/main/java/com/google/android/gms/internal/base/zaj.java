package com.google.android.gms.internal.base;

import unnamed.SizedCache;

/**
 * Every zaj is built with the same fixed value of 10 passed to SizedCache.
 */
public final class zaj extends SizedCache {
    public zaj() {
        // The 10 is fixed here, so callers cannot choose another value when they create an
        // instance.
        super(10);
    }
}
