package unnamed;

/**
 * Merged load callback; kind names the screen and owner is that screen. 2: CatchUpEpgActivity's
 * archive load (RemoteLoadTask kind 2 fills its programmes). 27: DetailsSeriesActivity's
 * get_series_info (SeriesInfoTask): the series' info, its seasons and every season's episodes.
 * 20: VibeUIActivity's menu dialog (MenuSelectionListener): a confirmed logout, and the reload of
 * the shown page's list.
 */
public final class ItemCallback implements com.squareup.picasso.Callback, ApiRequest.Callback,
        OnLogoutListener, ActionTrigger {
    public final Object owner;
    public final int kind;

    public ItemCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * Kind 29: an image load into a dialog (ClickDispatcher 26); owner is its progress bar, hidden
     * when the load ends either way.
     */
    @Override
    public void onSuccess() {
        // Other kinds ignore image callbacks; owner is a View only for kind 29.
        if (kind == 29) {
            ((android.view.View) owner).setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public void onError(Exception e) {
        // A failure hides the progress bar the same way a success does.
        onSuccess();
    }

    /**
     * Kind 27: the request starts; the shimmer or the progress dialog shows, as the setting says.
     */
    @Override
    public void onStart() {
        if (kind != 27) {
            return;
        }
        lantevik.streambox.activity.DetailsSeriesActivity act = (lantevik.streambox.activity.DetailsSeriesActivity) owner;
        // Boolean.TRUE.equals treats a null setting as off, so the progress dialog shows.
        if (Boolean.TRUE.equals(act.sessionManager.isShimmerEnabled())) {
            act.shimmerLayout.setVisibility(android.view.View.VISIBLE);
        } else {
            act.loadingDialog.show();
        }
    }

    /**
     * Kind 27: the panel's answer (null or not an object when it failed). info fills the page;
     * seasons become the season filter's entries after "all seasons" (value "0"); episodes (an
     * object of arrays by season) become the episode list.
     */
    @Override
    public void onEnd(String response) {
        if (kind != 27) {
            return;
        }
        lantevik.streambox.activity.DetailsSeriesActivity act = (lantevik.streambox.activity.DetailsSeriesActivity) owner;
        // An answer that arrives after the screen closed is dropped, and no views are touched.
        if (act.isFinishing()) {
            return;
        }
        // Loading is hidden before parsing, so it also goes away on failure.
        act.hideLoading();
        org.json.JSONObject json;
        org.json.JSONObject info;
        try {
            // A null or non-object response throws here and takes the error path.
            json = new org.json.JSONObject(response);
            info = json.getJSONObject("info");
        } catch (Exception e) {
            androidx.nemosofts.material.Toasty.makeText(act, act.getString(com.irontvpro.app.R.string.err_server_not_connected), 0);
            act.findViewById(com.irontvpro.app.R.id.tv_empty_msg).setVisibility(android.view.View.VISIBLE);
            return;
        }
        String name = info.optString("name", "");
        // An empty name from the panel keeps the name the screen was opened with.
        act.pageTitle.setText(name.isEmpty() ? act.seriesName : name);
        act.directedText.setText(info.optString("director", ""));
        act.releaseText.setText(info.optString("releaseDate", ""));
        act.genreText.setText(info.optString("genre", ""));
        act.plotText.setText(info.optString("plot", ""));
        act.youtubeTrailer = info.optString("youtube_trailer", "");
        String cover = info.optString("cover", "");
        // The cover falls back to the one the screen was opened with; nothing loads when both are
        // null or empty.
        if (cover.isEmpty()) {
            cover = act.seriesCover;
        }
        if (cover != null && !cover.isEmpty()) {
            TmdbImages.getInstance(act).load(cover).into(act.seriesImage);
        }
        // A rating out of 10 shows as up to five stars, for example 7.4 shows 4.
        double rating;
        try {
            // The screen's rating is used when the panel gives none. A null or unparsable value
            // means zero stars.
            rating = Double.parseDouble(info.optString("rating", act.seriesRating));
        } catch (Exception e) {
            rating = 0;
        }
        long stars = Math.round(rating / 2);
        android.widget.ImageView[] views = {act.ratingStar1, act.ratingStar2, act.ratingStar3, act.ratingStar4, act.ratingStar5};
        // Values above 10 still show only five stars, since there are just five views.
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(i < stars ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        act.favoriteIcon.setImageResource(new DatabaseHelper(act).isFavourite("fav_series", act.seriesId)
                ? com.irontvpro.app.R.drawable.ic_favorite : com.irontvpro.app.R.drawable.ic_favorite_border);

        // The list is rebuilt on every answer so a reload does not duplicate seasons; "all
        // seasons" is always entry 0.
        act.seasons.clear();
        act.seasons.add(new StringPair(act.getString(com.irontvpro.app.R.string.all_seasons), "0"));
        org.json.JSONArray seasons = json.optJSONArray("seasons");
        for (int i = 0; seasons != null && i < seasons.length(); i++) {
            org.json.JSONObject season = seasons.optJSONObject(i);
            act.seasons.add(new StringPair(season.optString("name"), season.optString("season_number")));
        }
        act.seasonAdapter = new SeriesEpisodeHolder(act.seasons, new ScreenCallback(act));

        // The list is cleared first so a second answer replaces the episodes rather than appending
        // to them.
        act.seriesEpisodes.clear();
        org.json.JSONObject episodes = json.optJSONObject("episodes");
        if (episodes != null) {
            // Every season's array goes into one flat list; the season filter picks among the
            // episodes later.
            java.util.Iterator<String> keys = episodes.keys();
            while (keys.hasNext()) {
                org.json.JSONArray list = episodes.optJSONArray(keys.next());
                for (int i = 0; list != null && i < list.length(); i++) {
                    org.json.JSONObject ep = list.optJSONObject(i);
                    org.json.JSONObject epInfo = ep.optJSONObject("info");
                    // A missing info object gives an empty image, rating and duration instead of
                    // failing.
                    if (epInfo == null) {
                        epInfo = new org.json.JSONObject();
                    }
                    // The episode id fills both the first and the last EpisodeItem fields.
                    String id = ep.optString("id");
                    // The container extension defaults to mp4 when it is absent.
                    act.seriesEpisodes.add(new EpisodeItem(id, ep.optString("title"), ep.optString("season"),
                            ep.optString("container_extension", "mp4"), epInfo.optString("movie_image", ""),
                            epInfo.optString("rating", ""), epInfo.optString("duration", ""), id));
                }
            }
        }
        // The page is shown only after the seasons and episodes are filled.
        act.pageLayout.setVisibility(android.view.View.VISIBLE);
        act.populateEpisodes();
    }

    /**
     * Kind 20: signed in, the stored lists and the session go and the accounts list opens as a new
     * task; else the accounts list opens from the app.
     */
    @Override
    public void onLogout() {
        android.app.Activity act = (android.app.Activity) owner;
        PrefManager settings = new PrefManager(act, 20);
        android.content.Intent intent = new android.content.Intent(act, lantevik.streambox.activity.UsersListActivity.class);
        // Only a signed-in user has cached lists and a session to clear.
        if (settings.isLogged()) {
            new DataLoader(act, 0).clearCachedLists();
            settings.logout();
            // NEW_TASK | CLEAR_TASK drops the whole back stack, so Back cannot return to signed-in
            // screens.
            intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("from", "");
            android.widget.Toast.makeText(act, act.getString(com.irontvpro.app.R.string.logout_success), android.widget.Toast.LENGTH_SHORT).show();
        } else {
            // Without a session nothing is cleared and the back stack stays.
            intent.putExtra("from", "app");
        }
        act.startActivity(intent);
        // This screen closes in both cases.
        act.finish();
    }

    /**
     * Kind 20: the shown page (movies, live TV or series) loads its list again, its load date
     * being gone (ReloadClickListener).
     */
    @Override
    public void onAction() {
        lantevik.streambox.activity.ui.VibeUIActivity act = (lantevik.streambox.activity.ui.VibeUIActivity) owner;
        int page = act.viewPager.getCurrentItem();
        // The tag follows FragmentPagerAdapter's "android:switcher:<pager id>:<position>" form, so
        // only pages already created are found.
        Object fragment = act.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + act.viewPager.getId() + ":" + page);
        // Other pages, or no page found, are left as they are.
        if (fragment instanceof LiveFragment) {
            ((LiveFragment) fragment).loadData();
        } else if (fragment instanceof MovieListFragment) {
            ((MovieListFragment) fragment).loadData();
        } else if (fragment instanceof MovieActionFragment) {
            ((MovieActionFragment) fragment).loadData();
        }
    }
}
