package unnamed;

/**
 * One programme of a channel's short EPG as the panel gives it (get_short_epg): the title
 * (base64) and its start and stop times (epoch seconds).
 */
public final class EpgListing {
    public final String title;
    public final String start;
    public final String end;

    public EpgListing(String title, String start, String end) {
        this.title = title;
        this.start = start;
        this.end = end;
    }
}
