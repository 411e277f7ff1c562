package unnamed;

import androidx.activity.result.ActivityResultCallback;

import com.irontvpro.app.R;

import java.util.ArrayList;

import lantevik.streambox.activity.SeriesActivity;

/**
 * SeriesActivity's callback: the categories (CategoryLoader) are listed after favourites,
 * recently watched and recently added, and the first loaded one is chosen; a category choice
 * (CategoryAdapter) loads its first page; the sort dialog loads the list again; back from a
 * screen started through the screen's launcher, the favourites and recently watched pages load
 * again, as they may have changed.
 */
public final class SeriesCallback implements CategoryCallback, LoadStartListener, LoadResultListener,
        ActivityResultCallback<Object>, OnFilterListener {
    public final SeriesActivity activity;

    public SeriesCallback(SeriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onEnd(String status, ArrayList items) {
        SeriesActivity act = activity;
        if (act.isFinishing()) {
            return;
        }
        act.progressDialog.dismiss();
        // On failure or an empty result, the previous category list stays and the empty state
        // shows.
        if (!"1".equals(status) || items.isEmpty()) {
            SeriesActivity.updateEmptyState(act);
            return;
        }
        act.categories.clear();
        // Fixed entries take positions 0 to 2, marked by the ids "01", "02" and "03".
        act.categories.add(new CategoryItem("01", act.getString(R.string.favourite)));
        act.categories.add(new CategoryItem("02", act.getString(R.string.recently)));
        act.categories.add(new CategoryItem("03", act.getString(R.string.recently_add)));
        act.categories.addAll(items);
        act.categoryAdapter = new CategoryAdapter(act, act.categories, this);
        act.categoryRecycler.setAdapter(act.categoryAdapter);
        // Position 3 is the first loaded category, after the three fixed entries.
        act.selectCategory(3);
    }

    @Override
    public void onActivityResult(Object result) {
        // Modes 1 and 2 show favourites and recently watched, which the launched screen may have
        // changed.
        if (activity.categoryMode == 1 || activity.categoryMode == 2) {
            activity.reloadItems();
        }
    }

    @Override
    public void onCategorySelected(int position) {
        activity.selectCategory(position);
    }

    @Override
    public void onFilterChanged() {
        // A new sort always starts again from the first page.
        activity.page = 1;
        activity.reloadItems();
    }
}
