package unnamed;

import lantevik.streambox.activity.ui.VUIActivity;

/**
 * A home's background read; kind 5 (the only one): the counts of the stored live, movie and
 * series lists, shown on their cards.
 */
public final class TaskRunner extends BackgroundTask {
    public final VUIActivity target;
    public final int kind;
    public int live, movies, series;

    public TaskRunner(VUIActivity target, int kind) {
        super(0);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object doInBackground() {
        // The counts are read off the UI thread and kept in fields for onPostExecute.
        DataLoader store = new DataLoader(target, 0);
        live = store.getLiveSize();
        movies = store.getMovieSize();
        series = store.getSeriesSize();
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        // A home that closed during the read gets no update.
        if (target.isFinishing()) {
            return;
        }
        target.totalLiveText.setText(String.valueOf(live));
        target.totalMoviesText.setText(String.valueOf(movies));
        target.totalSerialsText.setText(String.valueOf(series));
    }
}
