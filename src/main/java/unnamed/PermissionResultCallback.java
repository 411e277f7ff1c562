package unnamed;

import androidx.activity.result.ActivityResultCallback;

import lantevik.streambox.activity.LocalStorageActivity;

/**
 * LocalStorageActivity's answer to its media read permission: granted scans the device's videos
 * (ChannelDialogLauncher 6), refused shows the empty list.
 */
public final class PermissionResultCallback implements ActivityResultCallback<Object> {
    public final LocalStorageActivity target;

    public PermissionResultCallback(LocalStorageActivity target) {
        this.target = target;
    }

    @Override
    public void onActivityResult(Object granted) {
        // Boolean.TRUE.equals counts a null result as refused.
        if (Boolean.TRUE.equals(granted)) {
            // The scan runs only after the grant, because reading the device's media needs it.
            new ChannelDialogLauncher(target, 6).execute();
        } else {
            target.updateEmptyView();
        }
    }
}
