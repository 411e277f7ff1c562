package lantevik.streambox.activity.ui;

import unnamed.RamadanUiLoader;
import unnamed.RamadanUiRefresher;

/**
 * The Ramadan theme home (is_theme 8, see ThemeUtils.themeHome): VUIActivity's cards, buttons and
 * layout on the theme page's background. Its list downloads are heard by RamadanUiLoader and
 * RamadanUiRefresher (the one of two lists constructed with the DataLoader type: 0 live, 1 movies,
 * 2 series), which tick the live, movie and series progress fields
 * (ListProgressHomeActivity).
 */
public class RamadanActivity extends ListProgressHomeActivity {

    @Override
    public void loadLiveTv() {
        // Only live uses RamadanUiRefresher. Movies and series share RamadanUiLoader and are told
        // apart by type (1 or 2).
        loadList(0, new RamadanUiRefresher(this));
    }

    @Override
    public void loadMovies() {
        loadList(1, new RamadanUiLoader(this, 1));
    }

    @Override
    public void loadSeries() {
        loadList(2, new RamadanUiLoader(this, 2));
    }
}
