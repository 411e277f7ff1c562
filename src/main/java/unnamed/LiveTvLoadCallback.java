package unnamed;

import android.widget.EditText;

import com.irontvpro.app.R;

import java.util.ArrayList;
import java.util.Random;

import lantevik.streambox.activity.LiveTvActivity;

/**
 * Mode 0 handles the category load behind a progress dialog. Other modes handle paged channel
 * loads behind a progress bar.
 */
public final class LiveTvLoadCallback implements LoadStartListener, LoadResultListener {
    public final int mode;
    public final LiveTvActivity activity;

    public LiveTvLoadCallback(LiveTvActivity liveTvActivity, int i) {
        this.mode = i;
        this.activity = liveTvActivity;
    }

    @Override
    public final void onEnd(String str, ArrayList arrayList) {
        int i = this.mode;
        LiveTvActivity liveTvActivity = this.activity;
        switch (i) {
            case 0:
                // A finishing activity gets no UI updates.
                if (!liveTvActivity.isFinishing()) {
                    liveTvActivity.progressDialog.dismiss();
                    if (!liveTvActivity.pageType.equals("playlist")) {
                        // Categories hidden in the category filter (filter_live) are left out.
                        String hidden = "," + new DatabaseHelper(liveTvActivity).getFilterIds("filter_live") + ",";
                        arrayList.removeIf(o -> hidden.contains("," + ((CategoryItem) o).id + ","));
                    }
                    // Only status "1" with a non-empty list builds the categories. Anything else
                    // shows the empty view.
                    if (str.equals("1") && !arrayList.isEmpty()) {
                        if (!liveTvActivity.categories.isEmpty()) {
                            liveTvActivity.categories.clear();
                        }
                        // Playlist pages get no extra entries and select the first category by
                        // name. Other pages add three fixed entries at indices 0-2, so the first
                        // loaded category sits at index 3.
                        boolean equals = liveTvActivity.pageType.equals("playlist");
                        ArrayList arrayList2 = liveTvActivity.categories;
                        if (equals) {
                            liveTvActivity.selectedCategoryId = ((CategoryItem) arrayList.get(0)).name;
                        } else {
                            // "0" means no category has been chosen yet, so the first loaded
                            // category's id is used.
                            if (liveTvActivity.selectedCategoryId.equals("0")) {
                                liveTvActivity.selectedCategoryId = ((CategoryItem) arrayList.get(0)).id;
                            }
                            arrayList2.add(new CategoryItem("01", liveTvActivity.getString(R.string.favourite)));
                            arrayList2.add(new CategoryItem("02", liveTvActivity.getString(R.string.recently)));
                            arrayList2.add(new CategoryItem("03", liveTvActivity.getString(R.string.recently_add)));
                        }
                        arrayList2.addAll(arrayList);
                        CategoryAdapter categoryAdapter = new CategoryAdapter(liveTvActivity, arrayList2, new ActivityListener(liveTvActivity, 1));
                        liveTvActivity.categoryAdapter = categoryAdapter;
                        liveTvActivity.categoryRecycler.setAdapter(categoryAdapter);
                        // The default selection is the first loaded category: 0 for playlists, 3
                        // otherwise. The open_favourite extra selects index 0, the favourites
                        // entry, on non-playlist pages.
                        int i2 = liveTvActivity.pageType.equals("playlist") ? 0 : 3;
                        if (liveTvActivity.getIntent().getBooleanExtra("open_favourite", false) && !liveTvActivity.pageType.equals("playlist")) {
                            i2 = 0;
                        }
                        liveTvActivity.categoryAdapter.setSelectedPosition(i2);
                        liveTvActivity.selectedIndex = i2;
                        if (i2 == 0 && !liveTvActivity.pageType.equals("playlist")) {
                            liveTvActivity.selectCategory(0);
                        }
                        liveTvActivity.playCurrent();
                        EditText editText = (EditText) liveTvActivity.findViewById(R.id.edt_search);
                        editText.setOnEditorActionListener(new SearchEditorActionListener(liveTvActivity, 6));
                        CategoryAdapter categoryAdapter2 = liveTvActivity.categoryAdapter;
                        Random random = Globals.random;
                        editText.addTextChangedListener(new SearchTextWatcher(categoryAdapter2, 0));
                        return;
                    }
                    liveTvActivity.refreshEmptyState();
                    return;
                }
                return;
            default:
                if (!liveTvActivity.isFinishing()) {
                    liveTvActivity.progressBar.setVisibility(8);
                    Boolean bool = Boolean.TRUE;
                    // isLoading TRUE marks that an empty page was reached, so later page results
                    // are ignored.
                    if (!bool.equals(liveTvActivity.isLoading)) {
                        if (str.equals("1")) {
                            if (arrayList.isEmpty()) {
                                liveTvActivity.isLoading = bool;
                                liveTvActivity.refreshEmptyState();
                            } else {
                                // The page advances only on a non-empty success. The count of
                                // newly added channels is passed on.
                                liveTvActivity.page++;
                                int size = arrayList.size();
                                liveTvActivity.channels.addAll(arrayList);
                                liveTvActivity.updateGrid(size);
                            }
                        } else {
                            liveTvActivity.refreshEmptyState();
                        }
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
                // The spinner shows only before the first page. Later pages keep the existing list
                // visible.
                if (liveTvActivity.channels.isEmpty()) {
                    liveTvActivity.progressBar.setVisibility(0);
                    liveTvActivity.emptyContainer.setVisibility(8);
                    return;
                }
                return;
        }
    }
}
