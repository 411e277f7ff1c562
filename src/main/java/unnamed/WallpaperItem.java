package unnamed;

/**
 * One TMDB image of a movie (backdrop or poster) in the gallery: its size and its file path under
 * the image base URL.
 */
public final class WallpaperItem {
    public final int height;
    public final int width;
    public final String filePath;

    /**
     * Height comes before width in the arguments; both are pixels.
     */
    public WallpaperItem(int height, int width, String filePath) {
        this.height = height;
        this.width = width;
        this.filePath = filePath;
    }
}
