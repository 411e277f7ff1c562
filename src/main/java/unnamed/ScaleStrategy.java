package unnamed;

/**
 * Glide downsample strategies (DownsampleOptions); kind picks one. 0 (the default): centre outside,
 * the image scaled until it covers the requested size; 1: fit centre, scaled until it fits inside.
 * computeSampleSize answers the sample-size rounding: 1 rounds for quality, 0 for memory.
 */
public final class ScaleStrategy extends DownsampleOptions {
    public final int kind;

    public ScaleStrategy(int kind) {
        this.kind = kind;
    }

    @Override
    public int computeSampleSize(int width, int height, int requestedWidth, int requestedHeight) {
        switch (kind) {
            case 0:
                return 1;
            default:
                // Fit centre rounds for quality (1) when ALLOW_SCALING permits exact scaling, and
                // for memory (0) otherwise.
                return ALLOW_SCALING ? 1 : 0;
        }
    }

    @Override
    public float computeScaleFactor(int width, int height, int requestedWidth, int requestedHeight) {
        float widthPercentage = requestedWidth / (float) width;
        float heightPercentage = requestedHeight / (float) height;
        switch (kind) {
            case 0:
                // Example: 800x400 into 200x200 gives max(0.25, 0.5) = 0.5, so 400x200 covers the
                // request.
                return Math.max(widthPercentage, heightPercentage);
            default:
                if (ALLOW_SCALING) {
                    return Math.min(widthPercentage, heightPercentage);
                }
                // Without exact scaling, only power-of-two reductions apply: 1000x800 into 300x300
                // gives max(2, 3) = 3, highestOneBit 2, factor 0.5.
                int maxIntegerFactor = Math.max(height / requestedHeight, width / requestedWidth);
                // 0 means the image is no larger than requested, so it stays at full size.
                return maxIntegerFactor == 0 ? 1f : 1f / Integer.highestOneBit(maxIntegerFactor);
        }
    }
}
