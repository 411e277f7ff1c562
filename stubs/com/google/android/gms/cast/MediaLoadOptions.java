package com.google.android.gms.cast;

/** Stand-in for play-services-cast's MediaLoadOptions (not served here): only autoplay is used. */
public class MediaLoadOptions {
    public boolean autoplay = true;

    public static class Builder {
        private final MediaLoadOptions options = new MediaLoadOptions();

        public Builder setAutoplay(boolean autoplay) {
            options.autoplay = autoplay;
            return this;
        }

        public MediaLoadOptions build() {
            return options;
        }
    }
}
