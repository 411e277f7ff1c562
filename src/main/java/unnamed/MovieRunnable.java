package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import lantevik.streambox.activity.MovieActivity;

/**
 * MovieActivity's posted work; kind picks it. 0: the poster grid back to its top, the first poster
 * focused. 1: the first load, the categories (CategoryLoader; MovieCallback 0 then loads the
 * chosen one's first page).
 */
public final class MovieRunnable implements Runnable {
    public final MovieActivity target;
    public final int kind;

    public MovieRunnable(MovieActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // Runs posted, after the new page's rows are laid out.
                toTop(target.movieRecycler);
                break;
            case 1:
                // The category load; its result reaches the kind 0 MovieCallback.
                target.categoryLoader.execute();
                break;
            default:
                break;
        }
    }

    /**
     * The list back at its first row, that row focused (the D-pad starts there).
     */
    public static void toTop(RecyclerView list) {
        // scrollToPosition only asks for a layout, so row 0 may not be attached yet.
        list.scrollToPosition(0);
        // A list without a layout manager, or without row 0 attached, keeps its focus where it
        // was.
        View first = list.getLayoutManager() == null ? null : list.getLayoutManager().findViewByPosition(0);
        if (first != null) {
            first.requestFocus();
        }
    }
}
