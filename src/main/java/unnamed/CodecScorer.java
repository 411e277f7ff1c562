package unnamed;

/**
 * Scores a decoder (a media3 MediaCodecInfo); higher is preferred, negative excludes it.
 */
public interface CodecScorer {
    /**
     * codecInfo is typed Object; callers pass a media3 MediaCodecInfo.
     */
    int score(Object codecInfo);
}
