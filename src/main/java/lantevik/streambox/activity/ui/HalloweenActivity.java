package lantevik.streambox.activity.ui;

/**
 * The Halloween theme home (is_theme 7, see ThemeUtils.themeHome): the cards, buttons and list
 * downloads of VUIActivity.
 */
public class HalloweenActivity extends VUIActivity {

    /**
     * Read by the screen's insets listener (MultiRoleCallback).
     */
    public static int classInit = 0;

    /**
     * The last focused position; read by DeferredTask's refresh (14).
     */
    public static int lastPosition = 0;
}
