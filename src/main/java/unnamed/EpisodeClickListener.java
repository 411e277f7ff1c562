package unnamed;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.nemosofts.utils.PlayerAPI;

import com.irontvpro.app.R;

import lantevik.streambox.activity.DetailsSeriesActivity;
import lantevik.streambox.activity.DownloadService;

/**
 * An episode row's clicks (EpisodesAdapter); kind picks the action. 0: the episode plays (the
 * adapter's listener, ResultCallback 26). 1: the running download stops. 2: the episode downloads,
 * once the storage permission is there (else it is asked for) and the network is one the download
 * settings allow (Wi-Fi allowed by default, mobile data not).
 */
public final class EpisodeClickListener implements View.OnClickListener {
    public final EpisodesAdapter adapter;
    public final EpisodeViewHolder holder;
    public final int kind;

    public EpisodeClickListener(EpisodesAdapter adapter, EpisodeViewHolder holder, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // NO_POSITION while the row is being removed or rebound; the click is dropped then.
        int position = holder.getAbsoluteAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        DetailsSeriesActivity act = adapter.activity;
        switch (kind) {
            case 0:
                adapter.listener.onItemClick(adapter.episodes.get(position), position);
                break;
            case 1:
                // The stop goes to the service as an action; it does not depend on which row was
                // tapped.
                act.startService(new Intent(act, DownloadService.class).setAction("com.mydownload.action.STOP"));
                break;
            case 2:
                download(act, (EpisodeItem) adapter.episodes.get(position));
                break;
            default:
                break;
        }
    }

    public static void download(DetailsSeriesActivity act, EpisodeItem episode) {
        // API 33 and up asks READ_MEDIA_VIDEO, 29 to 32 READ_EXTERNAL_STORAGE, older
        // WRITE_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_VIDEO
                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? Manifest.permission.READ_EXTERNAL_STORAGE
                : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(act, permission) != PackageManager.PERMISSION_GRANTED) {
            // The request only asks; the download does not continue here, so the launcher's result
            // handler decides what happens next.
            act.permissionLauncher.launch(permission);
            return;
        }
        // networkAllowed has already shown why it refused.
        if (!networkAllowed(act)) {
            return;
        }
        ApiTask session = act.sessionManager;
        // The URL is built from the signed-in session's server, user and password.
        String url = PlayerAPI.getEpisodeURL(session.getServerUrl(""), session.getUserName(), session.getPassword(),
                episode.id, episode.containerExtension);
        // The container is kept with its dot: the saved file is its name plus it (ClickDispatcher 9).
        DownloadItem item = new DownloadItem(episode.title, episode.id, episode.imageUrl, url,
                Globals.getFileExtension(episode.containerExtension));
        // "download_episode" marks it as an episode, so the details screens can find their stream
        // among running downloads.
        act.adLoader.startDownload(item, "download_episode");
    }

    /**
     * Whether the download settings allow downloading on the network in use (Wi-Fi allowed unless
     * switched off, mobile data only when switched on); if not, the screen says so.
     */
    public static boolean networkAllowed(android.content.Context context) {
        // Reads the keys the download settings screen saves.
        SharedPreferences prefs = new PrefManager(context, 20).preferences;
        // Any network that is not Wi-Fi uses the mobile switch; with nothing saved, Wi-Fi is
        // allowed and mobile data refused.
        boolean allowed = NetworkUtils.isConnectedWifi(context) ? prefs.getBoolean("download_wifi_allowed", true)
                : prefs.getBoolean("download_mobile_allowed", false);
        if (!allowed) {
            Toast.makeText(context, context.getString(R.string.err_download_network), Toast.LENGTH_SHORT).show();
        }
        return allowed;
    }
}
