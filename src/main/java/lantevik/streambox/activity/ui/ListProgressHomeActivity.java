package lantevik.streambox.activity.ui;

/**
 * A theme home whose list downloads tick the live, movie and series progress fields below, each
 * on its card's bar and handler (OneUI, Ramadan, MovieUi).
 */
public class ListProgressHomeActivity extends ThemePageActivity {

    /**
     * All three counts start at 0 on every new screen. The list handlers write them.
     */
    public int liveProgressValue = 0;
    public int movieProgressValue = 0;
    public int seriesProgressValue = 0;
}
