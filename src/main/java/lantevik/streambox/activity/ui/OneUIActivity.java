package lantevik.streambox.activity.ui;

import unnamed.OneUiLoader;
import unnamed.OneUiRefresher;

/**
 * The "One UI" theme home (is_theme 1, see ThemeUtils.themeHome): VUIActivity's cards, buttons and
 * layout on the theme page's background. Its list downloads are heard by OneUiLoader and
 * OneUiRefresher (the one of two lists constructed with the DataLoader type: 0 live, 1 movies, 2
 * series), which tick the live, movie and series progress fields
 * (ListProgressHomeActivity).
 */
public class OneUIActivity extends ListProgressHomeActivity {

    @Override
    public void loadLiveTv() {
        // Live and series share OneUiLoader and are told apart by the type (0 or 2). Movies use
        // OneUiRefresher, which takes no type.
        loadList(0, new OneUiLoader(this, 0));
    }

    @Override
    public void loadMovies() {
        loadList(1, new OneUiRefresher(this));
    }

    @Override
    public void loadSeries() {
        loadList(2, new OneUiLoader(this, 2));
    }
}
