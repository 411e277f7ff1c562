package unnamed;

public final class EncoderSettings implements MetadataItem {
    public final float captureFrameRate;
    public final int temporalLayerCount;

    public EncoderSettings(float captureFrameRate, int temporalLayerCount) {
        this.captureFrameRate = captureFrameRate;
        this.temporalLayerCount = temporalLayerCount;
    }

    /**
     * This item adds no extra format and no payload, and configure leaves the builder untouched.
     */
    @Override
    public FormatInfo getExtra() {
        return null;
    }

    @Override
    public byte[] getData() {
        return null;
    }

    @Override
    public void configure(MetadataBuilder format) {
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
        return captureFrameRate == other.captureFrameRate && temporalLayerCount == other.temporalLayerCount;
    }

    public int hashCode() {
        // 527 is 17 * 31. For 30f with 2 layers: (Float.hashCode(30f) + 527) * 31 + 2.
        return ((Float.valueOf(captureFrameRate).hashCode() + 527) * 31) + temporalLayerCount;
    }
}
