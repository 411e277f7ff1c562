package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import lantevik.streambox.activity.MovieActivity;

/**
 * MovieActivity's posted work; kind picks it. 0: the poster grid back to its top, the first poster
 * focused. 1: the first load: the categories (the playlist's video groups, or the account's movie
 * categories after favourites, recently watched and recently added), the one asked for (cat_id)
 * or the first loaded one chosen, and its first page.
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
                toTop(target.movieRecycler);
                break;
            case 1: {
                MovieActivity act = target;
                boolean playlist = act.pageType.equals("playlist");
                act.categories.clear();
                act.categories.addAll(categories(act, playlist ? null : "json_movie_cat"));
                if (act.categories.size() <= (playlist ? 0 : 3)) {
                    MovieActivity.updateEmptyState(act);
                    return;
                }
                int selected = playlist ? 0 : 3;
                for (int i = 0; i < act.categories.size(); i++) {
                    if (act.categories.get(i).id.equals(act.categoryId) && !playlist) {
                        selected = i;
                    }
                }
                act.categoryAdapter = new CategoryAdapter(act, act.categories, new MovieCallback(act));
                act.categoryRecycler.setAdapter(act.categoryAdapter);
                act.selectCategory(selected);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The list back at its first row, that row focused (the D-pad starts there).
     */
    public static void toTop(RecyclerView list) {
        list.scrollToPosition(0);
        View first = list.getLayoutManager() == null ? null : list.getLayoutManager().findViewByPosition(0);
        if (first != null) {
            first.requestFocus();
        }
    }

    /**
     * A list screen's categories: the playlist's groups (key null, each name once) or the
     * downloaded categories under key after the three fixed ones ("01" favourites, "02" recently
     * watched, "03" recently added).
     */
    public static ArrayList<CategoryItem> categories(Context context, String key) {
        DataLoader lists = new DataLoader(context, 0);
        ArrayList<CategoryItem> out = new ArrayList<>();
        if (key == null) {
            LinkedHashSet<String> groups = new LinkedHashSet<>();
            for (Object o : lists.getPlaylistGroups(0)) {
                groups.add(((CategoryItem) o).name);
            }
            for (String group : groups) {
                out.add(new CategoryItem("", group));
            }
            return out;
        }
        out.add(new CategoryItem("01", context.getString(R.string.favourite)));
        out.add(new CategoryItem("02", context.getString(R.string.recently)));
        out.add(new CategoryItem("03", context.getString(R.string.recently_add)));
        out.addAll(lists.getCategories(key));
        return out;
    }
}
