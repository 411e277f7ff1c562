/*
 * Reports the start and end of two loads on the live TV screen, chosen by mode: 0 for the category
 * list and any other value for a page of channels. onStart shows the matching progress view.
 * onEnd, once it confirms the activity is not finishing, either fills the categories and selects
 * one, or appends channels and advances the page. Status "1" with items is success; the other
 * outcomes show the empty state through refreshEmptyState.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.irontvpro.app.R;

import java.util.ArrayList;

import lantevik.streambox.activity.LiveTvActivity;

public final class LiveTvLoadCallback implements LoadStartListener, LoadResultListener {
    public final int mode;
    public final LiveTvActivity activity;

    public LiveTvLoadCallback(LiveTvActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onEnd(String status, ArrayList items) {
        int i = this.mode;
        LiveTvActivity liveTvActivity = this.activity;
        switch (i) {
            case 0:
                // Every UI step is skipped while the activity is finishing, including dismissing
                // the dialog.
                if (!liveTvActivity.isFinishing()) {
                    liveTvActivity.progressDialog.dismiss();
                    if (!liveTvActivity.pageType.equals("playlist")) {
                        // Categories hidden in the category filter (filter_live) are left out.
                        String hidden = "," + new DatabaseHelper(liveTvActivity).getFilterIds("filter_live") + ",";
                        items.removeIf(o -> hidden.contains("," + ((CategoryItem) o).id + ","));
                    }
                    // This check runs after filtering, so a list whose categories are all hidden
                    // shows the empty state.
                    if (status.equals("1") && !items.isEmpty()) {
                        if (!liveTvActivity.categories.isEmpty()) {
                            liveTvActivity.categories.clear();
                        }
                        boolean equals = liveTvActivity.pageType.equals("playlist");
                        ArrayList categories = liveTvActivity.categories;
                        if (equals) {
                            // Playlist pages use the first category's name as the selected id.
                            // Other pages take the first id only while the selection is still "0".
                            liveTvActivity.selectedCategoryId = ((CategoryItem) items.get(0)).name;
                        } else {
                            if (liveTvActivity.selectedCategoryId.equals("0")) {
                                liveTvActivity.selectedCategoryId = ((CategoryItem) items.get(0)).id;
                            }
                            // Three fixed entries with ids 01, 02 and 03 come first, so the loaded
                            // categories start at index 3.
                            categories.add(new CategoryItem("01", liveTvActivity.getString(R.string.favourite)));
                            categories.add(new CategoryItem("02", liveTvActivity.getString(R.string.recently)));
                            categories.add(new CategoryItem("03", liveTvActivity.getString(R.string.recently_add)));
                        }
                        categories.addAll(items);
                        CategoryAdapter categoryAdapter = new CategoryAdapter(liveTvActivity, categories, new ActivityListener(liveTvActivity, 1));
                        liveTvActivity.categoryAdapter = categoryAdapter;
                        liveTvActivity.categoryRecycler.setAdapter(categoryAdapter);
                        // Index 3 is the first loaded category on a normal page and index 0 on a
                        // playlist. The open_favourite extra on a normal page picks index 0, the
                        // favourites entry, and also runs selectCategory(0).
                        int selected = liveTvActivity.pageType.equals("playlist") ? 0 : 3;
                        if (liveTvActivity.getIntent().getBooleanExtra("open_favourite", false) && !liveTvActivity.pageType.equals("playlist")) {
                            selected = 0;
                        }
                        liveTvActivity.categoryAdapter.setSelectedPosition(selected);
                        liveTvActivity.selectedIndex = selected;
                        if (selected == 0 && !liveTvActivity.pageType.equals("playlist")) {
                            liveTvActivity.selectCategory(0);
                        }
                        liveTvActivity.playCurrent();
                        EditText editText = (EditText) liveTvActivity.findViewById(R.id.edt_search);
                        editText.setOnEditorActionListener(new SearchEditorActionListener(liveTvActivity, 6));
                        CategoryAdapter adapter = liveTvActivity.categoryAdapter;
                        // The text watcher receives the adapter that was just created.
                        editText.addTextChangedListener(new SearchTextWatcher(adapter, 0));
                        return;
                    }
                    liveTvActivity.refreshEmptyState();
                    return;
                }
                return;
            default:
                if (!liveTvActivity.isFinishing()) {
                    liveTvActivity.progressBar.setVisibility(View.GONE);
                    Boolean bool = Boolean.TRUE;
                    // A page is handled only while isLoading is not TRUE. It becomes TRUE when an
                    // empty page arrives, and later results are then ignored.
                    if (!bool.equals(liveTvActivity.isLoading)) {
                        if (status.equals("1")) {
                            if (items.isEmpty()) {
                                liveTvActivity.isLoading = bool;
                                liveTvActivity.refreshEmptyState();
                            } else {
                                // The page counter advances only on a non-empty page. updateGrid
                                // gets the number just added, for example 20 for a page of 20
                                // channels.
                                liveTvActivity.page++;
                                int size = items.size();
                                liveTvActivity.channels.addAll(items);
                                liveTvActivity.updateGrid(size);
                            }
                        } else {
                            liveTvActivity.refreshEmptyState();
                        }
                        // isFiltering is reset after each handled result, whether it succeeded or
                        // not.
                        liveTvActivity.isFiltering = Boolean.FALSE;
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onStart() {
        switch (this.mode) {
            case 0:
                this.activity.progressDialog.show();
                return;
            default:
                LiveTvActivity liveTvActivity = this.activity;
                // The spinner appears only while no channels are listed, which means for the first
                // page only.
                if (liveTvActivity.channels.isEmpty()) {
                    liveTvActivity.progressBar.setVisibility(View.VISIBLE);
                    liveTvActivity.emptyContainer.setVisibility(View.GONE);
                    return;
                }
                return;
        }
    }
}
