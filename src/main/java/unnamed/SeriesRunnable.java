package unnamed;

import lantevik.streambox.activity.SeriesActivity;

/**
 * SeriesActivity's posted work; kind picks it. 1: the first load: the series categories after
 * favourites, recently watched and recently added, the first loaded one chosen, and its first
 * page. 2: the grid back to its top, the first poster focused.
 */
public final class SeriesRunnable implements Runnable {
    public final SeriesActivity target;
    public final int kind;

    public SeriesRunnable(SeriesActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                SeriesActivity act = target;
                act.categories.clear();
                act.categories.addAll(MovieRunnable.categories(act, "json_series_cat"));
                if (act.categories.size() <= 3) {
                    SeriesActivity.updateEmptyState(act);
                    return;
                }
                act.categoryAdapter = new CategoryAdapter(act, act.categories, new SeriesCallback(act));
                act.categoryRecycler.setAdapter(act.categoryAdapter);
                act.selectCategory(act.selectedIndex < 3 ? 3 : act.selectedIndex);
                break;
            }
            case 2:
                MovieRunnable.toTop(target.contentRecycler);
                break;
            default:
                break;
        }
    }
}
