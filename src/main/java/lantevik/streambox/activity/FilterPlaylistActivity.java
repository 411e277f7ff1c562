package lantevik.streambox.activity;

/**
 * Picks a live channel of the M3U playlist login: its groups (categories) and the chosen group's
 * channels page by page (an adult group after the parental-control unlock); the search field
 * narrows the categories. A tapped channel goes back to the caller as the "stream_id" extra
 * (RESULT_OK). The screen is FilterActivity's, with the playlist's loaders (kind 1).
 */
public class FilterPlaylistActivity extends FilterActivity {
    /**
     * Set in the constructor, so kind is already 1 when onCreate builds the loaders and the scroll
     * listener.
     */
    public FilterPlaylistActivity() {
        kind = 1;
    }
}
