package unnamed;

/**
 * The movie details screen's download state: the stream source its finished download is stored
 * under, and whether a download of it is running.
 */
public final class DownloadState {
    public String source;
    public boolean downloading;
}
