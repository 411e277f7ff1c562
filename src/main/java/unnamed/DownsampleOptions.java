package unnamed;

import com.bumptech.glide.load.Option;

public abstract class DownsampleOptions {

    public static final ScaleStrategy ALTERNATE_STRATEGY;

    public static final ScaleStrategy DEFAULT_STRATEGY;

    public static final Option STRATEGY_OPTION;

    public static final boolean ALLOW_SCALING;

    static {
        ScaleStrategy strategy = new ScaleStrategy(0);
        ALTERNATE_STRATEGY = new ScaleStrategy(1);
        DEFAULT_STRATEGY = strategy;
        // Glide looks this option up by its string key, so the key must stay unchanged for
        // existing callers to find it.
        STRATEGY_OPTION = Option.memory("com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy", DEFAULT_STRATEGY);
        ALLOW_SCALING = true;
    }

    public abstract int computeSampleSize(int width, int height, int requestedWidth, int requestedHeight);

    public abstract float computeScaleFactor(int width, int height, int requestedWidth, int requestedHeight);
}
