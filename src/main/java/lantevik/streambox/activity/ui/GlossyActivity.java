package lantevik.streambox.activity.ui;

/**
 * The glossy theme home (is_theme 4, see ThemeUtils.themeHome): the cards, buttons and list
 * downloads of VUIActivity.
 */
public class GlossyActivity extends VUIActivity {

    /**
     * Read by the screen's insets listener (MultiRoleCallback 12).
     */
    public static int classInit = 0;

    /**
     * The last focused position; read by DeferredTask's refresh (13).
     */
    public static int lastPosition = 0;
}
