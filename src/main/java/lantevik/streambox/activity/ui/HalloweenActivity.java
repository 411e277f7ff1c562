package lantevik.streambox.activity.ui;

/**
 * The Halloween theme home (is_theme 7, see ThemeUtils.themeHome): VUIActivity's cards, buttons, list
 * downloads and layout on the theme page's background.
 */
public class HalloweenActivity extends ThemePageActivity {
}
