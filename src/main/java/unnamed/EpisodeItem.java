package unnamed;

/**
 * One episode of a series (get_series_info): the series details list, its resume card and the
 * episode player read it.
 */
public final class EpisodeItem {
    /**
     * Fields are stored exactly as given, with no null check or trimming. seasonNum is compared as
     * text, so "01" and "1" are different seasons.
     */
    public final String id;
    public final String title;
    /**
     * The season as the panel gives it, compared as text against the season filter.
     */
    public final String seasonNum;
    public final String containerExtension;
    public final String imageUrl;
    public final String rating;
    /**
     * Running time as the panel gives it; the episode row formats it.
     */
    public final String duration;
    /**
     * The episode's stream id (ItemCallback 27); its finished download is found by id and
     * container (EpisodesAdapter).
     */
    public final String streamKey;

    public EpisodeItem(String id, String title, String seasonNum, String containerExtension,
                       String imageUrl, String rating, String duration, String streamKey) {
        this.id = id;
        this.title = title;
        this.seasonNum = seasonNum;
        this.containerExtension = containerExtension;
        this.imageUrl = imageUrl;
        this.rating = rating;
        this.duration = duration;
        this.streamKey = streamKey;
    }
}
