package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;

import lantevik.streambox.activity.DetailsSeriesActivity;
import lantevik.streambox.activity.SeriesActivity;

/**
 * SeriesActivity's callback: a poster click goes through the interstitial (ActivationHelper) and
 * then opens the series' details (through the screen's launcher); back from there, the favourites
 * and recently watched pages load again, as they may have changed. A category choice
 * (CategoryAdapter) loads its first page; the sort dialog reloads the list.
 */
public final class SeriesCallback implements ItemClickCallback, AdListener, CategoryCallback,
        ActivityResultCallback<Object>, OnFilterListener {
    public final SeriesActivity activity;

    public SeriesCallback(SeriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        activity.categoryLoader.showInterstitialAd(position);
    }

    @Override
    public void onAdComplete(int position) {
        SeriesItem item = (SeriesItem) activity.items.get(position);
        activity.permissionLauncher.launch(new Intent(activity, DetailsSeriesActivity.class)
                .putExtra("series_id", item.seriesId)
                .putExtra("series_name", item.name)
                .putExtra("series_rating", item.rating)
                .putExtra("series_cover", item.cover));
    }

    @Override
    public void onActivityResult(Object result) {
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
        activity.page = 1;
        activity.reloadItems();
    }
}
