package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;

/**
 * Stand-in for play-services-cast-framework's RemoteMediaClient (not served here): hands media
 * to the connected receiver. No receiver exists on this host; the last loaded media is kept.
 */
public class RemoteMediaClient {
    public MediaInfo loadedMedia;
    public MediaLoadOptions loadOptions;

    /**
     * Only stores the media; the library sends it to the receiver.
     */
    public void load(MediaInfo mediaInfo, MediaLoadOptions options) {
        loadedMedia = mediaInfo;
        loadOptions = options;
    }
}
