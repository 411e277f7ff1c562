package unnamed;

import java.io.Serializable;

/**
 * A past programme of a channel with archive (get_simple_data_table): start and end as
 * "yyyy-MM-dd HH:mm:ss", the title base64 as the panel sends it, the epoch-second timestamps and
 * has_archive (1 = can be replayed).
 */
public final class CatchUpProgram implements Serializable {
    /**
     * Callers cut characters 11 to 16 out of start and end and prefix-match the date on start, so
     * both must keep the "yyyy-MM-dd HH:mm:ss" layout.
     */
    public final String start;
    public final String end;
    public final String title;
    /**
     * Kept as the strings the panel sent; they are not parsed here.
     */
    public final String startTimestamp;
    public final String stopTimestamp;
    /**
     * 1 marks a programme that can be replayed; other values are kept as given.
     */
    public final int tvArchive;

    public CatchUpProgram(String start, String end, String title, String startTimestamp, String stopTimestamp, int tvArchive) {
        this.start = start;
        this.end = end;
        this.title = title;
        this.startTimestamp = startTimestamp;
        this.stopTimestamp = stopTimestamp;
        this.tvArchive = tvArchive;
    }
}
