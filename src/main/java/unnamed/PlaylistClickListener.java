package unnamed;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.NetworkUtils;

import com.irontvpro.app.R;

import lantevik.streambox.activity.AddPlaylistActivity;

/**
 * Clicks of AddPlaylistActivity; kind names the view. 2: the add button checks the form (a name,
 * then a picked file or a URL) and loads the playlist (PlaylistLoadTask). 3: the saved accounts.
 * 4: browse, which picks an M3U file on the device (asking first for storage access where the
 * system still needs it).
 */
public final class PlaylistClickListener implements View.OnClickListener {
    public final AddPlaylistActivity target;
    public final int kind;

    public PlaylistClickListener(AddPlaylistActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        AddPlaylistActivity act = target;
        switch (kind) {
            case 2: {
                // Checks run in form order and stop at the first failure, marking and focusing the
                // field that failed.
                String name = act.name.getText().toString().trim();
                if (name.isEmpty()) {
                    act.name.setError(act.getString(R.string.err_enter_any_name));
                    act.name.requestFocus();
                    return;
                }
                // Browse mode loads the picked file and skips the URL and network checks. With no
                // file picked, the selection is reset instead.
                if (Boolean.TRUE.equals(act.isBrowse)) {
                    if (act.fileUri.isEmpty()) {
                        act.resetSelection();
                        return;
                    }
                    new PlaylistLoadTask(act, name, act.fileUri).execute();
                    return;
                }
                String url = act.url.getText().toString().trim();
                if (url.isEmpty()) {
                    act.url.setError(act.getString(R.string.err_enter_url));
                    act.url.requestFocus();
                    return;
                }
                // Only a URL load needs the network, so the check comes after the browse branch
                // has returned.
                if (!NetworkUtils.isConnected(act)) {
                    Toasty.makeText(act, act.getString(R.string.err_internet_not_connected), 0);
                    return;
                }
                new PlaylistLoadTask(act, name, url).execute();
                break;
            }
            case 3:
                act.startActivity(new Intent().setClassName(act, "lantevik.streambox.activity.UsersListActivity"));
                break;
            case 4:
                // From Android 13 (TIRAMISU) on, READ_EXTERNAL_STORAGE is not asked for and the
                // picker opens directly. Below that, a missing grant goes through
                // permissionLauncher, and PlaylistPickerCallback 0 opens the picker once it is
                // granted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                        && ContextCompat.checkSelfPermission(act, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    act.permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    pickFile(act);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the system picker for a playlist file of one of the M3U MIME types.
     */
    public static void pickFile(AddPlaylistActivity act) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The wide type together with EXTRA_MIME_TYPES lets the picker filter by the listed types.
        // PlaylistPickerCallback 1 checks the picked file again.
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, AddPlaylistActivity.MIME_TYPES);
        act.pickFileLauncher.launch(intent);
    }
}
