/*
 * Handles an activity result according to kind; only kind 29 does anything. The video that
 * LocalStorageActivity's picker returns is opened in ExoPlayerActivity as a local file.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import lantevik.streambox.activity.LocalStorageActivity;

/**
 * Merged activity-result callback; kind names the screen. 29: the video LocalStorageActivity's
 * picker returned plays in ExoPlayerActivity (player_type "local"), by its file path where the
 * provider gives one, else by its content URI.
 */
public final class ActivityHelper implements ActivityResultCallback<Object> {
    public final Object target;
    public final int kind;

    public ActivityHelper(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (kind) {
            case 29: {
                LocalStorageActivity act = (LocalStorageActivity) target;
                ActivityResult picked = (ActivityResult) result;
                // Returns without acting if the screen is closing, the pick was cancelled, or no
                // URI came back.
                if (act.isFinishing() || picked == null || picked.getResultCode() != Activity.RESULT_OK
                        || picked.getData() == null || picked.getData().getData() == null) {
                    return;
                }
                Uri uri = picked.getData().getData();
                String path = uri.toString();
                // Asks the provider for the "_data" column. If there is no row, the value is null,
                // or the query throws, path stays the content URI string.
                try (Cursor query = act.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
                    if (query != null && query.moveToFirst() && query.getString(0) != null) {
                        path = query.getString(0);
                    }
                } catch (Exception ignored) {
                }
                // Starts the player by class name with the local player type, a fixed title, and
                // the path or URI as the video URL.
                Intent intent = new Intent().setClassName(act, "lantevik.streambox.activity.ExoPlayerActivity");
                intent.putExtra("player_type", "local");
                intent.putExtra("video_name", "video");
                intent.putExtra("video_url", path);
                act.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
