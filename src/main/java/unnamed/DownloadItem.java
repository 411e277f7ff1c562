package unnamed;

/**
 * A downloaded movie or episode: its table row and the file it is saved to.
 */
public final class DownloadItem implements java.io.Serializable {
    public final String name;
    public final String streamId;
    public final String streamIcon;
    public final String videoUrl;
    /**
     * The file extension the saved file takes, with its dot.
     */
    public final String container;
    public String tempName;
    public String tableName;

    public DownloadItem(String name, String streamId, String streamIcon, String videoUrl, String container) {
        this.name = name;
        this.streamId = streamId;
        this.streamIcon = streamIcon;
        this.videoUrl = videoUrl;
        this.container = container;
    }

    /**
     * A running download: its kind ("download_movie", "download_episode"; empty counts as a movie)
     * and its percentage so far. The details screens look for their stream among them.
     */
    public String type = "";
    /**
     * 0 to 100; DownloadHelper writes it as bytes arrive.
     */
    public int progress;
}
