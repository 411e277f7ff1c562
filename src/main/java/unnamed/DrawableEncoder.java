package unnamed;

/**
 * Writes a decoded GIF drawable's data to a file; getWeight is its cost.
 */
public interface DrawableEncoder {
    /**
     * True when the file was written.
     */
    boolean encodeGif(Object drawable, java.io.File output, com.bumptech.glide.load.Options options);

    int getWeight(com.bumptech.glide.load.Options options);
}
