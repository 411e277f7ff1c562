package lantevik.streambox.activity.ui;

/**
 * The Black Panther theme home (is_theme 5, see ThemeUtils.themeHome): VUIActivity's cards, buttons, list
 * downloads and layout on the theme page's background.
 */
public class BlackPantherActivity extends ThemePageActivity {
}
