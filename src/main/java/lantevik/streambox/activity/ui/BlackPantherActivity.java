package lantevik.streambox.activity.ui;

/**
 * The Black Panther theme home (is_theme 5, see ThemeUtils.themeHome): the cards, buttons and
 * list downloads of VUIActivity.
 */
public class BlackPantherActivity extends VUIActivity {

    /**
     * Read by DelayedTask 7 (the ads popup).
     */
    public static int UNSET_VALUE = -1;
}
