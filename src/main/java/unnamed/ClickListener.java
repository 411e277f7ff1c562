package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.irontvpro.app.R;

import lantevik.streambox.activity.DetailsMovieActivity;
import lantevik.streambox.activity.DownloadService;
import lantevik.streambox.activity.ExoPlayerActivity;
import lantevik.streambox.activity.GalleryActivity;
import lantevik.streambox.activity.LiveTvActivity;
import lantevik.streambox.activity.SearchActivity;
import lantevik.streambox.activity.YouTubePlayerActivity;
import lantevik.streambox.activity.ui.VUIActivity;

/**
 * Merged click listener; kind picks the action on target. DetailsMovieActivity: 1 back, 2
 * favourite on/off (fav_movie), 3 stop the running download, 4 play (or resume) the movie, 5 its
 * YouTube trailer, 6 its TMDB images (GalleryActivity). The fields read come from the get_vod_info result (ResultCallback 25).
 * LiveTvActivity: 0 back, 1 the channels' sort order (live_order; the category reloads), 2 search
 * among the live channels, 3 the category filter (showCategoryFilter). VUIActivity (home): 0 settings, 1 live
 * TV (once the live list is downloaded), 2 movies, 3 series, 4 EPG categories, 5 multiple screen,
 * 6/7/8 download the live/movie/series list again, 9 notifications, 10 catch up, 11 radio,
 * 12 downloads, 13 switch user (saved accounts), 14 profile.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // The target's class picks the action group; each group numbers its kinds on its own.
        if (target instanceof DetailsMovieActivity) {
            onMovieClick((DetailsMovieActivity) target);
        } else if (target instanceof LiveTvActivity) {
            LiveTvActivity act = (LiveTvActivity) target;
            if (kind == 0) {
                act.finish();
            } else if (kind == 1) {
                // Once an order is picked, the current category reloads in that order.
                Dialogs.showFilterDialog(act, 1, () -> act.selectCategory(act.selectedIndex));
            } else if (kind == 3) {
                showCategoryFilter(act);
            } else if (kind == 2) {
                // Playlist pages search the playlist's live channels, other pages the account's
                // live channels.
                act.startActivity(new Intent(act, SearchActivity.class).putExtra("page", "playlist".equals(act.pageType) ? "LivePlaylist" : "Live"));
            }
        } else if (target instanceof VUIActivity) {
            onHomeClick((VUIActivity) target);
        }
    }

    public void onHomeClick(VUIActivity act) {
        switch (kind) {
            case 0: open(act, "SettingActivity", null); return;
            case 1:
                // Live TV opens only when ensureTvDateSet returns true.
                if (act.ensureTvDateSet()) open(act, "LiveTvActivity", "online");
                return;
            case 2: open(act, "MovieActivity", "online"); return;
            case 3: open(act, "SeriesActivity", "online"); return;
            case 4: open(act, "CategoriesActivity", null); return;
            case 5: open(act, "MultipleScreenActivity", null); return;
            // Kinds 6 to 8 download a list again instead of opening a screen.
            case 6: act.onLiveClick(); return;
            case 7: act.onMovieClick(); return;
            case 8: act.onShowClick(); return;
            case 9: open(act, "NotificationsActivity", null); return;
            case 10: open(act, "CatchUpActivity", null); return;
            case 11: open(act, "RadioActivity", null); return;
            case 12: open(act, "DownloadActivity", null); return;
            case 13: open(act, "UsersListActivity", null); return;
            case 14: open(act, "ProfileActivity", null); return;
            default: return;
        }
    }

    /**
     * The live categories with a tick for each shown one; untick hides a category (its id kept in
     * filter_live for the signed-in user), tick shows it again. On OK the categories load anew.
     */
    public static void showCategoryFilter(LiveTvActivity act) {
        java.util.ArrayList all = new DataLoader(act, 0).getCategories("json_live_cat");
        DatabaseHelper db = new DatabaseHelper(act);
        String[] names = new String[all.size()];
        boolean[] shown = new boolean[all.size()];
        for (int i = 0; i < all.size(); i++) {
            CategoryItem item = (CategoryItem) all.get(i);
            names[i] = item.name;
            // A category is ticked unless its id is saved in filter_live.
            shown[i] = !db.isFilterSaved("filter_live", item.id);
        }
        new android.app.AlertDialog.Builder(act)
                .setTitle(R.string.list_categories)
                .setMultiChoiceItems(names, shown, (dialog, which, checked) -> shown[which] = checked)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    for (int i = 0; i < all.size(); i++) {
                        String id = ((CategoryItem) all.get(i)).id;
                        if (shown[i]) {
                            db.removeFilter("filter_live", id);
                        } else if (!db.isFilterSaved("filter_live", id)) {
                            db.insertFilter("filter_live", id);
                        }
                    }
                    // The selection resets to "0" because the selected category may now be hidden.
                    act.selectedCategoryId = "0";
                    act.listLoader = new CategoryLoader(act, new LiveTvLoadCallback(act, 0));
                    act.listLoader.execute();
                })
                .show();
    }

    private static void open(android.app.Activity act, String screen, String pageType) {
        // The class is found by name at start time; a wrong screen name fails only when
        // startActivity runs.
        Intent intent = new Intent().setClassName(act, "lantevik.streambox.activity." + screen);
        // The pageType extra is sent only when given.
        if (pageType != null) {
            intent.putExtra("pageType", pageType);
        }
        act.startActivity(intent);
    }

    public void onMovieClick(DetailsMovieActivity act) {
        switch (kind) {
            case 1:
                act.finish();
                return;
            case 2: {
                // The return value is the new state: true means the movie was just added.
                boolean fav = act.dbHelper.toggleFavourite("fav_movie", act.streamId, act.streamName, act.streamIcon, act.streamRating);
                act.favIcon.setImageResource(fav ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);
                Toast.makeText(act, fav ? act.getString(R.string.added_success) : act.getString(R.string.removed_success), Toast.LENGTH_SHORT).show();
                return;
            }
            case 3:
                // The running download stops (the service's STOP action); the poller then hides
                // its progress.
                act.startService(new Intent(act, DownloadService.class).setAction("com.mydownload.action.STOP"));
                return;
            case 4:
                // These extra keys are what the player reads for a movie.
                act.startActivity(new Intent(act, ExoPlayerActivity.class)
                        .putExtra("player_type", "movie")
                        .putExtra("movie_id", act.streamId)
                        .putExtra("movie_title", act.streamName)
                        .putExtra("movie_container", act.containerExtension)
                        .putExtra("movie_rating", act.streamRating)
                        .putExtra("movie_poster", act.streamIcon));
                return;
            case 5:
                // No trailer in the movie's info: nothing to open.
                if (act.youtubeTrailer == null || act.youtubeTrailer.isEmpty()) {
                    Toast.makeText(act, act.getString(R.string.err_no_data_found), Toast.LENGTH_SHORT).show();
                    return;
                }
                act.startActivity(new Intent(act, YouTubePlayerActivity.class).putExtra("stream_id", act.youtubeTrailer));
                return;
            case 6:
                // Without a TMDB id there are no images to show.
                if (act.tmdbId == null || act.tmdbId.isEmpty()) {
                    Toast.makeText(act, act.getString(R.string.err_no_data_found), Toast.LENGTH_SHORT).show();
                    return;
                }
                act.startActivity(new Intent(act, GalleryActivity.class).putExtra("tmdb_id", act.tmdbId));
                return;
            default:
                return;
        }
    }
}
