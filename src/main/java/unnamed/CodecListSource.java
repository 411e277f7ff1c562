package unnamed;

/**
 * The device's decoder list (android.media.MediaCodecList) and its capability checks.
 */
public interface CodecListSource {
    int getCodecCount();

    /**
     * index ranges from 0 to getCodecCount() - 1.
     */
    android.media.MediaCodecInfo getCodecInfo(int index);

    /**
     * Decides whether this codec may serve secure (DRM) playback of mimeType.
     */
    boolean isSecurePlaybackSupported(String mimeType, String codecName, android.media.MediaCodecInfo.CodecCapabilities capabilities);

    boolean isFeatureRequired(String feature, android.media.MediaCodecInfo.CodecCapabilities capabilities);
}
