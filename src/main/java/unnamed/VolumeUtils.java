package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;

import lantevik.streambox.utils.player.CustomPlayerView;

/**
 * Media volume for the players: the system stream volume, then a loudness boost past its maximum
 * (up to 10 steps of 2 dB) while a LoudnessEnhancer is attached. The level shows in the player
 * view's indicator.
 */
public final class VolumeUtils {
    public static final int MAX_BOOST = 10;
    /**
     * Static, so shared by all players and kept across screens; 0 means no boost.
     */
    public static int boostLevel = 0;

    private VolumeUtils() {
    }

    public static int getVolume(Context context, boolean max, AudioManager audioManager) {
        return max ? audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /** One step of the system volume; a step down first takes back any boost. */
    public static void setVolume(Context context, AudioManager audioManager, CustomPlayerView playerView,
                                 boolean up, int currentVolume) {
        int max = getVolume(context, true, audioManager);
        int volume = currentVolume;
        // A step down while boosted lowers boostLevel by one and leaves the stream volume as it
        // is.
        if (!up && boostLevel > 0) {
            boostLevel--;
        } else {
            // Clamped to 0..max, so an up step at max changes nothing here.
            volume = Math.max(0, Math.min(max, currentVolume + (up ? 1 : -1)));
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
        if (playerView != null) {
            // A boost shows as max plus steps, e.g. " 15 +3"; otherwise the plain volume.
            playerView.setCustomErrorMessage(boostLevel > 0 ? " " + max + " +" + boostLevel : " " + volume);
        }
    }

    /** A volume-up at the system maximum: one more boost step when canBoost. */
    public static void adjustWithEnhancer(CustomPlayerView playerView, LoudnessEnhancer enhancer, boolean up,
                                          boolean canBoost, int maxVolume) {
        if (enhancer != null && canBoost) {
            // Clamped to 0..MAX_BOOST, so 0..10.
            boostLevel = Math.max(0, Math.min(MAX_BOOST, boostLevel + (up ? 1 : -1)));
            try {
                // Target gain is in millibels: level 3 gives 600 mB, or 6 dB; level 10 gives 20
                // dB.
                enhancer.setTargetGain(boostLevel * 200);
                // Off at level 0. A failing effect is ignored and the level kept.
                enhancer.setEnabled(boostLevel > 0);
            } catch (RuntimeException ignored) {
            }
        }
        if (playerView != null) {
            playerView.setCustomErrorMessage(boostLevel > 0 ? " " + maxVolume + " +" + boostLevel : " " + maxVolume);
            playerView.setHighlight(boostLevel > 0);
        }
    }
}
