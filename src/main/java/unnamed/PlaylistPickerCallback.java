/*
 * Handles the results of the two launchers of the add-playlist form. Kind 0 receives the storage
 * permission answer as a Boolean. Kind 1 receives the document picker's ActivityResult. A file is
 * accepted if its last path segment ends in .m3u or .m3u8, or if its MIME type is one of
 * AddPlaylistActivity.MIME_TYPES. An accepted file is kept in fileUri, which the add button hands
 * to PlaylistLoadTask.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.nemosofts.material.Toasty;

import com.irontvpro.app.R;

import lantevik.streambox.activity.AddPlaylistActivity;

/**
 * Results for AddPlaylistActivity's launchers; kind names the launcher. 0: storage access was
 * asked for browsing; granted opens the file picker. 1: the picked file; an M3U file (by name or
 * MIME type) becomes the selection, anything else resets it.
 */
public final class PlaylistPickerCallback implements ActivityResultCallback<Object> {
    public final AddPlaylistActivity target;
    public final int kind;

    public PlaylistPickerCallback(AddPlaylistActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        AddPlaylistActivity act = target;
        switch (kind) {
            case 0:
                // Boolean.TRUE.equals treats a null or non-Boolean result as a refusal.
                if (Boolean.TRUE.equals(result)) {
                    PlaylistClickListener.pickFile(act);
                } else {
                    Toasty.makeText(act, act.getString(R.string.err_file_invalid), 0);
                }
                break;
            case 1: {
                ActivityResult picked = (ActivityResult) result;
                // A cancelled pick or a result without a URI returns here and leaves the current
                // selection untouched.
                if (picked.getResultCode() != Activity.RESULT_OK || picked.getData() == null
                        || picked.getData().getData() == null) {
                    return;
                }
                Uri uri = picked.getData().getData();
                String type = act.getContentResolver().getType(uri);
                // String.valueOf turns a null segment into "null", so toLowerCase cannot throw. A
                // content URI's last segment need not end in .m3u, which is why the MIME type is
                // also checked.
                String path = String.valueOf(uri.getLastPathSegment()).toLowerCase();
                boolean m3u = path.endsWith(".m3u") || path.endsWith(".m3u8");
                for (String mime : AddPlaylistActivity.MIME_TYPES) {
                    // getType may return null, and equals(null) is false.
                    m3u |= mime.equals(type);
                }
                if (!m3u) {
                    act.resetSelection();
                    return;
                }
                // Stored as the URI string, which PlaylistLoadTask opens through the
                // ContentResolver because it starts with content:.
                act.fileUri = uri.toString();
                act.tVBrowse.setText(uri.getLastPathSegment());
                act.btnBrowse.setBackgroundResource(R.drawable.bg_signin_item);
                break;
            }
            default:
                break;
        }
    }
}
