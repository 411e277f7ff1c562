package unnamed;

import lantevik.streambox.activity.SeriesActivity;

/**
 * SeriesActivity's posted work; kind picks it. 1: the first load, the categories (CategoryLoader;
 * SeriesCallback then loads the first one's first page). 2: the grid back to its top, the first
 * poster focused.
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
            case 1:
                // Kind 1 only starts the category load; the first page is requested later by
                // SeriesCallback.
                target.categoryLoader.execute();
                break;
            case 2:
                // Kind 2 reuses the movie screen's scroll-to-top helper on the series grid.
                MovieRunnable.toTop(target.contentRecycler);
                break;
            default:
                break;
        }
    }
}
