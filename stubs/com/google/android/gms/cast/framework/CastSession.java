package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * Stand-in for play-services-cast-framework's CastSession (not served here). No cast device
 * exists on this host, so no session is ever started and none has a media client.
 */
public class CastSession extends Session {
    public RemoteMediaClient getRemoteMediaClient() {
        return null;
    }
}
