/*
 * Tests the movie player, the trailer player, the gallery and downloads, starting each one the way
 * the app does. Most tests open DetailsMovieActivity for stream 2001 ("Steel Runner") through
 * details(), click a button, and build the activity or service that the click started. Saved
 * positions and downloads go through DatabaseHelper, Cast is driven through the shared
 * CastContext's session listeners, and the trailer page is driven through the WebView's
 * YouTubePlayerBridge interface. find walks the view tree to reach that WebView.
 */
package com.irontvpro.app;

import static com.irontvpro.app.StandInSession.assertPlays;
import static com.irontvpro.app.StandInSession.await;
import static com.irontvpro.app.StandInSession.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import lantevik.streambox.activity.DetailsMovieActivity;
import lantevik.streambox.activity.DownloadActivity;
import lantevik.streambox.activity.DownloadService;
import lantevik.streambox.activity.ExoPlayerActivity;
import lantevik.streambox.activity.GalleryActivity;
import lantevik.streambox.activity.YouTubePlayerActivity;
import unnamed.DatabaseHelper;
import unnamed.DecryptingDataSourceFactory;
import unnamed.DialogHolder;
import unnamed.DownloadItem;

/** The movie player, the gallery and the downloads screen, started as the details screen and the downloads list start them. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
    private String base;
    private Context app;

    @Before
    public void setUp() {
        base = StandInSession.signIn();
        app = RuntimeEnvironment.getApplication();
    }

    private DetailsMovieActivity details() throws InterruptedException {
        DetailsMovieActivity a = Robolectric.buildActivity(DetailsMovieActivity.class,
                new Intent(app, DetailsMovieActivity.class)
                        .putExtra("stream_id", "2001").putExtra("stream_name", "Steel Runner")).setup().get();
        // A non-empty tmdbId shows the movie info has loaded, so the buttons act on loaded
        // details.
        await(() -> a.tmdbId != null && !a.tmdbId.isEmpty());
        return a;
    }

    private static String uri(ExoPlayerActivity p) {
        return p.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    @Test
    public void playStartsTheStandInMovieAndOffersTheSavedPosition() throws InterruptedException {
        DetailsMovieActivity a = details();
        // Saves a position of 120000 ms out of 600000 ms for 2001 before play is clicked, so the
        // player finds it and offers to resume.
        new DatabaseHelper(app).saveSeek("movie_seek", "120000", "600000", "2001", "Steel Runner");
        a.findViewById(R.id.ll_play_movie).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        ExoPlayerActivity p = Robolectric.buildActivity(ExoPlayerActivity.class, play).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(base + "/movie/demo/demo/2001.mp4", uri(p));
        assertTrue(DialogHolder.dialog.isShowing());
        // Accepting the offer seeks to the saved 120000 ms.
        DialogHolder.dialog.findViewById(R.id.tv_do_yes).performClick();
        assertEquals(120000, p.player.getCurrentPosition());
        assertPlays(p.player);
    }

    @Test
    public void aTitleWithAQuoteKeepsOneSavedPosition() {
        DatabaseHelper db = new DatabaseHelper(app);
        // Saving a second time under the same id and a title with an apostrophe must replace the
        // first record, so getSeek returns the later 90000.
        db.saveSeek("movie_seek", "60000", "600000", "2001", "Don't Stop");
        db.saveSeek("movie_seek", "90000", "600000", "2001", "Don't Stop");
        assertEquals(90000, db.getSeek("movie_seek", "2001", "Don't Stop"));
    }

    @Test
    public void theMovieKeepsPlayingInPictureInPicture() throws InterruptedException {
        DetailsMovieActivity a = details();
        a.findViewById(R.id.ll_play_movie).performClick();
        ActivityController<ExoPlayerActivity> screen = Robolectric.buildActivity(ExoPlayerActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        ExoPlayerActivity p = screen.get();
        // Waits until playback has started, before the picture-in-picture switch.
        StandInSession.awaitWithClock(() -> p.player.isPlaying());
        // Picture-in-picture is a multi-window mode; the screen pauses as the window shrinks.
        shadowOf(p).setInMultiWindowMode(true);
        p.enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
        // Pausing the activity while in multi-window mode must not stop the player.
        screen.pause();
        assertTrue(p.player.isPlaying());
    }

    @Test
    public void aConnectedCastDeviceIsHandedThePlayingMovie() throws InterruptedException {
        DetailsMovieActivity a = details();
        a.findViewById(R.id.ll_play_movie).performClick();
        ExoPlayerActivity p = Robolectric.buildActivity(ExoPlayerActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        RemoteMediaClient receiver = new RemoteMediaClient();
        // The session reports itself connected and returns the receiver created above, which
        // records the media it is asked to load.
        CastSession session = new CastSession() {
            @Override
            public boolean isConnected() {
                return true;
            }

            @Override
            public RemoteMediaClient getRemoteMediaClient() {
                return receiver;
            }
        };
        // Every listener registered on the shared session manager gets the started session. The
        // player stops local playback and hands its current URL to the receiver.
        for (SessionManagerListener listener : CastContext.getSharedInstance(p).getSessionManager().listeners) {
            listener.onSessionStarted(session, "device");
        }
        assertFalse(p.player.isPlaying());
        assertEquals(base + "/movie/demo/demo/2001.mp4", receiver.loadedMedia.contentId);
    }

    @Test
    public void aMovieThePanelHasNoInfoForSaysTheServerFailed() throws InterruptedException {
        // The panel has no info for 2999, and the details screen reports this with the server
        // error toast.
        Robolectric.buildActivity(DetailsMovieActivity.class, new Intent(app, DetailsMovieActivity.class)
                .putExtra("stream_id", "2999").putExtra("stream_name", "Gone")).setup();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.err_server_not_connected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noTrailerInTheInfoOpensNothing() throws InterruptedException {
        DetailsMovieActivity a = details();
        // 2001's info has no trailer, so the click shows a toast and starts nothing.
        a.findViewById(R.id.ll_play_trailer).performClick();
        assertEquals(a.getString(R.string.err_no_data_found), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void trailerOpensTheYouTubePlayerWhichLoadsTheTrailerAndFollowsIt() throws InterruptedException {
        DetailsMovieActivity a = Robolectric.buildActivity(DetailsMovieActivity.class,
                new Intent(app, DetailsMovieActivity.class).putExtra("stream_id", "2002").putExtra("stream_name", "Iron Harbor")).setup().get();
        // 2002's info has a trailer. Its id, "standin0001", becomes the trailer player's stream_id
        // extra.
        await(() -> !a.youtubeTrailer.isEmpty());
        a.findViewById(R.id.ll_play_trailer).performClick();
        Intent trailer = shadowOf(a).getNextStartedActivity();
        assertEquals("standin0001", trailer.getStringExtra("stream_id"));
        YouTubePlayerActivity t = Robolectric.buildActivity(YouTubePlayerActivity.class, trailer).setup().get();
        // The player starts once the system reports the network (it handles network events).
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Each registered network callback is told the active network is available, which lets the
        // player start.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(cm.getActiveNetwork());
        }
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = find(t.playerView, WebView.class);
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(web).getJavascriptInterface("YouTubePlayerBridge");
        // These calls stand for the page's script messages: API ready, player ready, a 120 s
        // duration and a current time of 30 s. The seek bar then shows max 120 and progress 30.
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        bridge.sendVideoDuration("120");
        bridge.sendVideoCurrentTime("30");
        shadowOf(Looper.getMainLooper()).idle();
        // The player loaded the trailer id into the page through a javascript: URL.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:loadVideo('standin0001'"));
        SeekBar seek = t.findViewById(R.id.sb_trailer);
        assertEquals(120, seek.getMax());
        assertEquals(30, seek.getProgress());
        t.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(t.isFinishing());
    }

    /**
     * Depth-first search that checks the view itself first, then its children in order. It returns
     * the first match found, or null if no view in the tree matches.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void galleryListsTheStandInImages() throws InterruptedException {
        // The TMDB key comes with the app's config (the stand-in admin's tmdb_key), stored at launch.
        app.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE).edit().putString("tmdb_key", "standin-tmdb-key").commit();
        DetailsMovieActivity a = details();
        a.findViewById(R.id.ll_images).performClick();
        GalleryActivity g = Robolectric.buildActivity(GalleryActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        await(() -> !g.wallpapers.isEmpty());
        assertFalse(g.wallpapers.isEmpty());
        assertEquals(View.VISIBLE, g.recyclerView.getVisibility());
        assertEquals(g.wallpapers.size(), g.recyclerView.getAdapter().getItemCount());
        // Laid out at 720 so position 0 has a view holder whose thumbnail can load.
        layout(g.recyclerView, 720);
        // The thumbnail and the full-size image come from the stand-in's image host (tmdb.image.url).
        ImageView thumbnail = g.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_wallpaper_row);
        StandInSession.awaitWithClock(() -> thumbnail.getDrawable() != null);
        assertNotNull(thumbnail.getDrawable());
        g.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking a thumbnail opens the full-size image in DialogHolder.dialog, and its back
        // button closes the dialog.
        assertTrue(DialogHolder.dialog.isShowing());
        ImageView full = DialogHolder.dialog.findViewById(R.id.iv_wallpaper);
        StandInSession.awaitWithClock(() -> full.getDrawable() != null);
        assertNotNull(full.getDrawable());
        DialogHolder.dialog.findViewById(R.id.iv_back_wallpaper).performClick();
        assertFalse(DialogHolder.dialog.isShowing());
    }

    @Test
    public void downloadButtonFetchesTheMovieThroughTheServiceIntoTheDownloadsList() throws Exception {
        // Granted before the click, so the download starts a service instead of asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_VIDEO);
        DetailsMovieActivity a = details();
        a.findViewById(R.id.iv_download).performClick();
        Intent start = shadowOf(a).getNextStartedService();
        // Robolectric only records the service intent, so the service is created and started here
        // with start id 1.
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        // downloadItems empties once the service has finished the download.
        await(() -> DownloadService.downloadItems.isEmpty());
        DownloadActivity d = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        assertEquals(1, d.downloads.size());
        DownloadItem item = d.downloads.get(0);
        assertEquals("Steel Runner", item.name);
        // The saved file lives at videoUrl + container, and its length must equal the sample file
        // the server sent.
        assertEquals(Files.size(java.nio.file.Paths.get("stubs/data/media/sample.mp4")), new File(item.videoUrl + item.container).length());
    }

    @Test
    public void aDownloadPlaysDecryptedAndADeleteRemovesItsRowAndFile() throws Exception {
        File dir = new File(app.getExternalFilesDir(""), "temp");
        dir.mkdirs();
        File file = new File(dir, "2001tmp.mp4");
        // A three-byte file is enough, because the player is only built and checked, not played to
        // the end.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        DownloadItem item = new DownloadItem("Steel Runner", "2001", "", file.getPath(), ".mp4");
        item.tempName = "2001tmp";
        // The row is saved under "download_movie", which DownloadActivity lists on creation.
        new DatabaseHelper(app).insertDownload(item, "download_movie");

        DownloadActivity d = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        assertEquals(1, d.downloads.size());
        RecyclerView list = d.findViewById(R.id.rv_download);
        layout(list, 720);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        Intent play = shadowOf(d).getNextStartedActivity();
        // Opening a download starts the player with player_type "download"; the player must play
        // the file path through DecryptingDataSourceFactory.
        assertEquals("download", play.getStringExtra("player_type"));
        ExoPlayerActivity p = Robolectric.buildActivity(ExoPlayerActivity.class, play).setup().get();
        assertEquals(file.getPath(), uri(p));
        assertTrue(p.dataSourceFactory instanceof DecryptingDataSourceFactory);

        // Deleting must remove both the list row and the file on disk.
        row.findViewById(R.id.iv_download_delete).performClick();
        assertTrue(d.downloads.isEmpty());
        assertFalse(file.exists());
    }
}
