package com.google.android.gms.cast;

/**
 * Stand-in for play-services-cast's MediaInfo (not served here): the media a cast receiver loads.
 * Only the members the player screen calls.
 */
public class MediaInfo {
    public static final int STREAM_TYPE_BUFFERED = 1;

    /**
     * The fields are public here, while the real MediaInfo exposes them only through getters such
     * as getContentId().
     */
    public final String contentId;
    public int streamType;
    public String contentType;
    public MediaMetadata metadata;

    MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    public static class Builder {
        private final MediaInfo info;

        public Builder(String contentId) {
            info = new MediaInfo(contentId);
        }

        public Builder setStreamType(int streamType) {
            info.streamType = streamType;
            return this;
        }

        public Builder setContentType(String contentType) {
            info.contentType = contentType;
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            info.metadata = metadata;
            return this;
        }

        public MediaInfo build() {
            return info;
        }
    }
}
