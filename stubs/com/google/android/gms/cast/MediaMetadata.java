package com.google.android.gms.cast;

import android.os.Bundle;

/** Stand-in for play-services-cast's MediaMetadata (not served here): typed key/value metadata. */
public class MediaMetadata {
    public static final int MEDIA_TYPE_MOVIE = 1;
    public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";
    public static final String KEY_SUBTITLE = "com.google.android.gms.cast.metadata.SUBTITLE";

    public final int mediaType;
    /**
     * The values bundle is public here, while the real MediaMetadata keeps it private and reads
     * entries back through getString.
     */
    public final Bundle values = new Bundle();

    public MediaMetadata(int mediaType) {
        this.mediaType = mediaType;
    }

    public void putString(String key, String value) {
        values.putString(key, value);
    }
}
