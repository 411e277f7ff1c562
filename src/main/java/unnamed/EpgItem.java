package unnamed;

import java.io.Serializable;

/**
 * One programme of a channel's guide as the panel lists it (get_short_epg, get_simple_data_table):
 * the title base64 as the panel sends it, start and end the epoch seconds of start_timestamp and
 * stop_timestamp.
 */
public final class EpgItem implements Serializable {
    /**
     * Still base64; decode it before showing.
     */
    public final String title;
    /**
     * start and end are epoch seconds as strings; parse them before comparing.
     */
    public final String start;
    public final String end;

    public EpgItem(String title, String start, String end) {
        this.title = title;
        this.start = start;
        this.end = end;
    }
}
