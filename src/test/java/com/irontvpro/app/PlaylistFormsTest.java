/*
 * Drives the add-playlist, add-single-URL and local-storage screens under Robolectric. Each test
 * clicks views as a user would, then asserts which screen is started, which toast or field error
 * appears, or what was saved. The helpers share the main looper: awaitStart and settle idle it in
 * timed rounds so work posted back from other threads can run. online() gives the active network
 * an internet capability, and playlistForm fills the form in the mode paired with et_url. The
 * first test follows a playlist sign-in through the live, movie and filter screens, tapping groups
 * with tapGroup. The remaining tests cover a picked file, refused input, saved single URLs and
 * local video files.
 */
package com.irontvpro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import lantevik.streambox.activity.AddPlaylistActivity;
import lantevik.streambox.activity.AddSingleURLActivity;
import lantevik.streambox.activity.ExoPlayerLiveActivity;
import lantevik.streambox.activity.FilterPlaylistActivity;
import lantevik.streambox.activity.LiveTvActivity;
import lantevik.streambox.activity.LocalStorageActivity;
import lantevik.streambox.activity.MovieActivity;
import lantevik.streambox.activity.PlaylistActivity;
import lantevik.streambox.activity.SingleStreamActivity;
import unnamed.CategoryClickTag;
import unnamed.DataLoader;
import unnamed.LiveStreamItem;
import unnamed.MovieItem;

/**
 * The add-playlist, single-URL and local-video screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistFormsTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the screen started another one or the time is up. */
    private static Intent awaitStart(Activity a) throws InterruptedException {
        // Polls at most 100 rounds, each an idle followed by a check. The 50 ms sleep lets worker
        // threads finish between idles, so the helper gives up after about five seconds of
        // sleeping and returns null.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Twenty rounds of idle and a 50 ms sleep give background work about one second to post back
     * to the main thread. Tests use it where no started screen can be awaited, as when only a
     * toast or a refusal is expected.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Without this capability the form shows err_internet_not_connected, as the refusal test
     * checks before and after calling it.
     */
    private static void online() {
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * setup() takes the screen through create, start and resume before any view is touched. rd_2
     * is the radio button these tests pair with et_url, while rd_1 goes with btn_browse and
     * fileUri.
     */
    private static AddPlaylistActivity playlistForm(String name, String url) {
        AddPlaylistActivity a = Robolectric.buildActivity(AddPlaylistActivity.class).setup().get();
        a.findViewById(R.id.rd_2).performClick();
        ((EditText) a.findViewById(R.id.et_any_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_url)).setText(url);
        return a;
    }

    /** Taps a category row as the user does, and runs the main looper until its list is the expected one. */
    private static void tapGroup(RecyclerView categories, int position, List list, List<String> expected) throws InterruptedException {
        // RecyclerView only has view holders for rows that were laid out, so layout runs before
        // findViewHolderForAdapterPosition. The holder is cast to CategoryClickTag so its title
        // view can receive the click.
        StandInSession.layout(categories, 720);
        ((CategoryClickTag) categories.findViewHolderForAdapterPosition(position)).title.performClick();
        // list is the screen's own list object, read afresh on each check, so the condition sees
        // its contents after the tap's work has run. The assertEquals below repeats the comparison
        // so that a mismatch reports both lists.
        StandInSession.await(() -> names(list).equals(expected));
        assertEquals(expected, names(list));
    }

    /**
     * A raw List is used because the screens hold either MovieItem or LiveStreamItem rows. Any
     * element that is not a MovieItem is cast to LiveStreamItem, so a third type would throw
     * ClassCastException.
     */
    private static List<String> names(List list) {
        List<String> names = new ArrayList<>();
        for (Object o : list) {
            names.add(o instanceof MovieItem ? ((MovieItem) o).name : ((LiveStreamItem) o).name);
        }
        return names;
    }

    @Test
    public void playlistByUrlSignsInAndEachGroupListsItsOwnEntries() throws Exception {
        // Picasso takes its context from PicassoProvider, so the provider is set up before any
        // screen is built.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        String base = standin.StandInServer.start();
        online();
        // The name "Family" is expected to reappear as "User: Family" on the home screen.
        AddPlaylistActivity a = playlistForm("Family", base + "/get.php?username=demo&password=demo&type=m3u_plus&output=ts");
        a.findViewById(R.id.ll_btn_add).performClick();
        Intent home = awaitStart(a);
        assertEquals("lantevik.streambox.activity.PlaylistActivity", home.getComponent().getClassName());
        // A playlist sign-in records login_type "playlist", the same value PlaylistTest writes by
        // hand.
        assertEquals("playlist", app().getSharedPreferences("APPLICATION_ID_sp_lantevik", 0).getString("login_type", ""));
        // The started intent is reused to build PlaylistActivity, so the home screen gets the
        // extras the form sent.
        PlaylistActivity p = Robolectric.buildActivity(PlaylistActivity.class, home).setup().get();
        assertEquals("User: Family", ((TextView) p.findViewById(R.id.tv_user_name)).getText().toString());

        p.findViewById(R.id.select_live).performClick();
        LiveTvActivity live = Robolectric.buildActivity(LiveTvActivity.class, shadowOf(p).getNextStartedActivity()).setup().get();
        StandInSession.await(() -> !live.channels.isEmpty());
        // Group 1 is tapped first, then group 0, which must show its three entries again. This
        // proves that a tap replaces the list rather than appending to it.
        tapGroup(live.categoryRecycler, 1, live.channels, List.of("Sport Arena", "Goal TV"));
        tapGroup(live.categoryRecycler, 0, live.channels, List.of("News One", "World News 24", "City Radio FM"));
        // The adapter callback is invoked directly with index 1 instead of through a click on a
        // row.
        live.channelAdapter.callback.onItemClick(1);
        ExoPlayerLiveActivity player = Robolectric.buildActivity(ExoPlayerLiveActivity.class, shadowOf(live).getNextStartedActivity()).setup().get();
        StandInSession.assertPlays(player.player);

        p.findViewById(R.id.select_movie).performClick();
        MovieActivity movies = Robolectric.buildActivity(MovieActivity.class, shadowOf(p).getNextStartedActivity()).setup().get();
        StandInSession.await(() -> !movies.movies.isEmpty());
        tapGroup(movies.categoryRecycler, 1, movies.movies, List.of("Laugh Lines", "Wrong Number"));

        // This screen is built with no intent, yet it must list the same groups, so it reads the
        // playlist the sign-in above left behind.
        FilterPlaylistActivity picker = Robolectric.buildActivity(FilterPlaylistActivity.class).setup().get();
        StandInSession.await(() -> !picker.itemList.isEmpty());
        tapGroup(picker.recyclerCategory, 1, picker.itemList, List.of("Sport Arena", "Goal TV"));
    }

    @Test
    public void playlistFromAPickedFileSignsIn() throws Exception {
        // The file holds two entries in two groups, one with a .ts path and one with a .mp4 path.
        File m3u = new File(app().getFilesDir(), "mine.m3u");
        Files.write(m3u.toPath(), ("#EXTM3U\n#EXTINF:-1 tvg-logo=\"\" group-title=\"News\",News 24\nhttp://127.0.0.1:9/live/1.ts\n"
                + "#EXTINF:-1 group-title=\"Films\",A film\nhttp://127.0.0.1:9/movie/2.mp4\n").getBytes());
        AddPlaylistActivity a = Robolectric.buildActivity(AddPlaylistActivity.class).setup().get();
        a.findViewById(R.id.rd_1).performClick();
        ((EditText) a.findViewById(R.id.et_any_name)).setText("Local");
        a.findViewById(R.id.btn_browse).performClick();
        // getNextStartedActivityForResult and getNextStartedActivity read separate queues. The
        // picker is therefore drained from the second queue as well, or awaitStart below would
        // return the picker instead of PlaylistActivity.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).getNextStartedActivity(); // the picker again, from the list of all started screens
        // The picked file comes back as a file Uri, and the form shows its last path segment,
        // mine.m3u, in tv_browse.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(m3u)));
        assertEquals("mine.m3u", ((TextView) a.findViewById(R.id.tv_browse)).getText().toString());
        // This test never calls online(), yet the file sign-in is expected to reach
        // PlaylistActivity.
        a.findViewById(R.id.ll_btn_add).performClick();
        assertEquals("lantevik.streambox.activity.PlaylistActivity", awaitStart(a).getComponent().getClassName());
        // A fresh DataLoader over the application context reads what the sign-in stored: one
        // stream, one movie and two groups.
        DataLoader data = new DataLoader(app(), 0);
        assertEquals(1, data.getStreamPlaylists().size());
        assertEquals(1, data.getPlaylistMovies().size());
        // The counts for groups 4 and 0 are summed, so the check holds however the two titles are
        // split between the two calls.
        assertEquals(2, data.getPlaylistGroups(4).size() + data.getPlaylistGroups(0).size());
    }

    @Test
    public void playlistFormRefusesMissingInputUnreachableUrlAndEmptyPlaylist() throws Exception {
        // An empty name is caught first, as an error set on et_any_name.
        AddPlaylistActivity a = playlistForm("", "http://127.0.0.1:9/list.m3u");
        a.findViewById(R.id.ll_btn_add).performClick();
        assertNotNull(((EditText) a.findViewById(R.id.et_any_name)).getError());

        // In file mode, a name with no chosen file gives err_file_invalid.
        a.findViewById(R.id.rd_1).performClick();
        ((EditText) a.findViewById(R.id.et_any_name)).setText("Any");
        a.findViewById(R.id.ll_btn_add).performClick();
        settle();
        assertEquals(app().getString(R.string.err_file_invalid), ShadowToast.getTextOfLatestToast());

        // A fresh form. Without online() the connectivity check refuses the request and shows its
        // toast straight away, with no settle needed.
        a = playlistForm("Any", "http://127.0.0.1:9/list.m3u");
        a.findViewById(R.id.ll_btn_add).performClick();
        assertEquals(app().getString(R.string.err_internet_not_connected), ShadowToast.getTextOfLatestToast());
        online();
        // Once the network is marked online, the request goes to an address that is expected to
        // fail. settle lets err_server_not_connected come back, and no screen is started.
        a.findViewById(R.id.ll_btn_add).performClick();
        settle();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(app().getString(R.string.err_server_not_connected), ShadowToast.getTextOfLatestToast());

        String base = standin.StandInServer.start();
        // These credentials are expected to be refused by the running server, and the test only
        // requires that no screen is started.
        a = playlistForm("Any", base + "/get.php?username=nobody&password=x&type=m3u_plus");
        a.findViewById(R.id.ll_btn_add).performClick();
        settle();
        assertNull(shadowOf(a).getNextStartedActivity());

        File empty = new File(app().getFilesDir(), "empty.m3u");
        Files.write(empty.toPath(), "#EXTM3U\n".getBytes());
        a = playlistForm("Any", "");
        a.findViewById(R.id.rd_1).performClick();
        // fileUri is set directly, skipping the picker. A file holding only the #EXTM3U header
        // must give err_playlist_empty.
        a.fileUri = Uri.fromFile(empty).toString();
        a.findViewById(R.id.ll_btn_add).performClick();
        settle();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(app().getString(R.string.err_playlist_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void singleUrlsAreSavedListedAndPlayed() throws Exception {
        // The saved rows are encrypted with the device key store's key.
        keystore.KeyStoreStandIn.install();
        String base = standin.StandInServer.start();
        // Each pair is a name and a URL: one movie path and one live path on the same server,
        // added through two separate forms.
        for (String[] s : new String[][]{{"One", base + "/movie/demo/demo/1.mp4"}, {"Two", base + "/live/demo/demo/1.ts"}}) {
            AddSingleURLActivity f = Robolectric.buildActivity(AddSingleURLActivity.class).setup().get();
            ((EditText) f.findViewById(R.id.et_any_name)).setText(s[0]);
            ((EditText) f.findViewById(R.id.et_url)).setText(s[1]);
            f.findViewById(R.id.ll_btn_add).performClick();
            // Each successful add starts SingleStreamActivity straight away, with no looper
            // idling.
            assertEquals("lantevik.streambox.activity.SingleStreamActivity", shadowOf(f).getNextStartedActivity().getComponent().getClassName());
        }
        // The list screen is built separately, and settle gives its load time to fill the adapter.
        SingleStreamActivity home = Robolectric.buildActivity(SingleStreamActivity.class).setup().get();
        settle();
        RecyclerView rv = home.findViewById(R.id.rv);
        // Measuring and laying out at 1000 by 1000 binds both rows, so their view holders exist
        // for the click.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Row 1 must play the second saved URL, so the list keeps the order of saving.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals("lantevik.streambox.activity.ExoPlayerActivity", play.getComponent().getClassName());
        assertEquals("single", play.getStringExtra("player_type"));
        assertEquals(base + "/live/demo/demo/1.ts", play.getStringExtra("video_url"));
    }

    @Test
    public void singleUrlFormNeedsNameAndUrl() {
        AddSingleURLActivity f = Robolectric.buildActivity(AddSingleURLActivity.class).setup().get();
        ((EditText) f.findViewById(R.id.et_url)).setText("http://127.0.0.1:9/a.ts");
        // The URL is set but the name is empty, so the error lands on the name field.
        f.findViewById(R.id.ll_btn_add).performClick();
        assertNotNull(((EditText) f.findViewById(R.id.et_any_name)).getError());
        ((EditText) f.findViewById(R.id.et_any_name)).setText("A");
        ((EditText) f.findViewById(R.id.et_url)).setText("");
        // The name is now set but the URL is empty, so the error lands on the URL field. The check
        // below shows that neither attempt started a screen.
        f.findViewById(R.id.ll_btn_add).performClick();
        assertNotNull(((EditText) f.findViewById(R.id.et_url)).getError());
        assertNull(shadowOf(f).getNextStartedActivity());
    }

    @Test
    public void localVideosAreListedAndPlayed() throws Exception {
        // Three files are written to Movies, and only the .mp4 and .mkv are expected to be listed,
        // leaving notes.txt out.
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        movies.mkdirs();
        Files.write(new File(movies, "a.mp4").toPath(), new byte[]{0});
        Files.write(new File(movies, "b.mkv").toPath(), new byte[]{0});
        Files.write(new File(movies, "notes.txt").toPath(), new byte[]{0});
        // The permission is granted before setup, so the screen can read the folder while it is
        // being created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_VIDEO);
        LocalStorageActivity a = Robolectric.buildActivity(LocalStorageActivity.class).setup().get();
        settle();
        assertEquals(2, a.videoFiles.size());
        RecyclerView rv = a.findViewById(R.id.rv);
        // With files found, the list itself is expected to be visible.
        assertEquals(View.VISIBLE, rv.getVisibility());
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals("local", play.getStringExtra("player_type"));
        // Either file may be row 0, so the URL is only checked for one of the two extensions.
        assertTrue(play.getStringExtra("video_url").endsWith(".mp4") || play.getStringExtra("video_url").endsWith(".mkv"));
    }
}
