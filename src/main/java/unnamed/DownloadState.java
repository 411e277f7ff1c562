package unnamed;

/**
 * The movie details screen's download state: source, the container its finished download is saved
 * with (get_vod_info's container_extension, ResultCallback 25), and whether a download of it is
 * running.
 */
public final class DownloadState {
    /**
     * Where the movie is played or downloaded from.
     */
    public String source;
    public boolean downloading;
}
