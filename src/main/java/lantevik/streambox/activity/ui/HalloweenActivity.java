package lantevik.streambox.activity.ui;

/**
 * The Halloween theme home (is_theme 7, see ThemeUtils.themeHome): VUIActivity's cards, buttons, list
 * downloads and layout on the theme page's background.
 */
public class HalloweenActivity extends ThemePageActivity {

    /**
     * Read by the screen's insets listener (MultiRoleCallback default).
     */
    public static int classInit = 0;

    /**
     * The last focused position; read by DeferredTask's refresh (14).
     */
    public static int lastPosition = 0;
}
