package com.google.android.gms.internal.base;

import androidx.collection.LruCache;

/**
 * Every zaj is built with the same fixed value of 10 passed to LruCache.
 */
public final class zaj extends LruCache {
    public zaj() {
        // The 10 is fixed here, so callers cannot choose another value when they create an
        // instance.
        super(10);
    }
}
