/*
 * Holds a capture frame rate and SVC temporal layer count as a media metadata entry labelled
 * "smta" in toString. It wraps no format or bytes and adds nothing to MediaMetadata; equality and
 * hashing use both fields.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;

public final class EncoderSettings implements Metadata.Entry {
    public final float captureFrameRate;
    public final int temporalLayerCount;

    public EncoderSettings(float captureFrameRate, int temporalLayerCount) {
        this.captureFrameRate = captureFrameRate;
        this.temporalLayerCount = temporalLayerCount;
    }

    @Override
    public Format getWrappedMetadataFormat() {
        return null;
    }

    @Override
    public byte[] getWrappedMetadataBytes() {
        return null;
    }

    @Override
    public void populateMediaMetadata(MediaMetadata.Builder format) {
    }

    public String toString() {
        return "smta: captureFrameRate=" + captureFrameRate + ", svcTemporalLayerCount=" + temporalLayerCount;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || EncoderSettings.class != obj.getClass()) {
            return false;
        }
        EncoderSettings other = (EncoderSettings) obj;
        // Fields are compared directly, so entries are equal only when both rate and layer count
        // match exactly, and only for an object of exactly this class.
        return captureFrameRate == other.captureFrameRate && temporalLayerCount == other.temporalLayerCount;
    }

    public int hashCode() {
        // Example: rate 0.0f and 1 layer give (0 + 527) * 31 + 1 = 16338.
        return ((Float.valueOf(captureFrameRate).hashCode() + 527) * 31) + temporalLayerCount;
    }
}
