package lantevik.streambox.activity.ui;

/**
 * The glossy theme home (is_theme 4, see ThemeUtils.themeHome): VUIActivity's cards, buttons, list
 * downloads and layout on the theme page's background.
 */
public class GlossyActivity extends ThemePageActivity {
}
