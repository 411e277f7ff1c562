package unnamed;

import android.content.Intent;
import android.view.View;

import lantevik.streambox.activity.LocalStorageActivity;

/**
 * Clicks of LocalStorageActivity; kind names the view. 0: picks a video on the device (it plays
 * in the player, ActivityHelper 29). 1: leaves local videos for the sign-in chooser.
 */
public final class PickerClickListener implements View.OnClickListener {
    public final LocalStorageActivity target;
    public final int kind;

    public PickerClickListener(LocalStorageActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Accepts any video MIME type; the chosen file comes back through pickerLauncher's
                // callback.
                intent.setType("video/*");
                target.pickerLauncher.launch(intent);
                break;
            }
            case 1: {
                Intent intent = new Intent().setClassName(target, "lantevik.streambox.activity.SelectPlayerActivity");
                // CLEAR_TOP removes screens above an existing chooser, and finish takes this
                // screen off the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                target.startActivity(intent);
                target.finish();
                break;
            }
            default:
                break;
        }
    }
}
