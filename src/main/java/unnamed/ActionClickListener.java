package unnamed;

import android.view.View;

import androidx.media3.ui.AspectRatioFrameLayout;

import lantevik.streambox.activity.ExoPlayerActivity;

/**
 * Clicks of the VOD player; kind names the view: 0 episode list close, 1 lock overlay, 2 lock
 * button, 3 unlock button, 4 resize, 5 media info, 6 back, 7 controller close, 8 next episode,
 * 9 episode list, 10 picture-in-picture, 11 media info close, 12 media info back.
 */
public final class ActionClickListener implements View.OnClickListener {
    /** Resize modes stepped by the resize button; TV boxes start at 1, other devices at 2. */
    public static final int[] RESIZE_MODES = {
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM,
            AspectRatioFrameLayout.RESIZE_MODE_FIT,
            AspectRatioFrameLayout.RESIZE_MODE_FILL
    };

    public final ExoPlayerActivity target;
    public final int kind;

    public ActionClickListener(ExoPlayerActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ExoPlayerActivity act = target;
        switch (kind) {
            case 0:
                act.setEpisodeListVisible(false);
                break;
            case 1:
                act.showUnlockButton();
                break;
            case 2:
                // The lock button toggles, while the unlock button (kind 3) only ever unlocks.
                act.setLocked(!act.locked);
                break;
            case 3:
                act.setLocked(false);
                break;
            case 4:
                // This wraps around. From index 2 (FILL) the next tap gives (2 + 1) % 3 = 0, ZOOM.
                act.resizeModeIndex = (act.resizeModeIndex + 1) % RESIZE_MODES.length;
                act.playerView.setResizeMode(RESIZE_MODES[act.resizeModeIndex]);
                break;
            case 5:
                act.setMediaInfoVisible(true);
                break;
            case 6:
                act.finish();
                break;
            case 7:
                act.playerView.hideController();
                break;
            case 8:
                act.playNextEpisode();
                break;
            case 9:
                act.setEpisodeListVisible(true);
                break;
            case 10:
                act.enterPictureInPicture();
                break;
            case 11:
            // Close and back both just hide the media info.
            case 12:
                act.setMediaInfoVisible(false);
                break;
            default:
                break;
        }
    }
}
