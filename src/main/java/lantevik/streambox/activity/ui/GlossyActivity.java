package lantevik.streambox.activity.ui;

/**
 * The glossy theme home (is_theme 4, see ThemeUtils.themeHome): VUIActivity's cards, buttons, list
 * downloads and layout on the theme page's background.
 */
public class GlossyActivity extends ThemePageActivity {

    /**
     * Read by the screen's insets listener (MultiRoleCallback 12).
     */
    public static int classInit = 0;

    /**
     * The last focused position; read by DeferredTask's refresh (13).
     */
    public static int lastPosition = 0;
}
