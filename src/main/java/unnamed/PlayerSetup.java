package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.DefaultExtractorsFactory;

import java.util.ArrayList;
import java.util.List;

import lantevik.streambox.utils.player.CustomPlayerView;

/**
 * The pieces both players build their ExoPlayer from: extractors, renderers (hardware or
 * software decoding, the "hardware_decoding" setting), the track selector, and the view setup.
 */
public final class PlayerSetup {
    /**
     * Static helpers only; the class has no instances.
     */
    private PlayerSetup() {
    }

    public static DefaultExtractorsFactory createExtractorFactory() {
        // Streams without a seek index (live TS, plain MP3/AAC) still seek at a constant bitrate.
        return new DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true);
    }

    public static DefaultRenderersFactory createRenderers(Context context, boolean hardwareDecoding) {
        // Decoder fallback lets a failing codec give way to the next one in the list, so the
        // software-first order can still fall back to hardware.
        DefaultRenderersFactory factory = new DefaultRenderersFactory(context).setEnableDecoderFallback(true);
        // With hardware decoding, the default codec order is left untouched.
        if (!hardwareDecoding) {
            // Software decoding: the device's software codecs come first, hardware ones after.
            factory.setMediaCodecSelector((mimeType, secure, tunneling) -> {
                List<MediaCodecInfo> all = MediaCodecSelector.DEFAULT.getDecoderInfos(mimeType, secure, tunneling);
                List<MediaCodecInfo> ordered = new ArrayList<>();
                // The two passes keep each group's own order: hw1, sw1, hw2, sw2 becomes sw1, sw2,
                // hw1, hw2.
                for (MediaCodecInfo info : all) {
                    if (info.softwareOnly) {
                        ordered.add(info);
                    }
                }
                for (MediaCodecInfo info : all) {
                    if (!info.softwareOnly) {
                        ordered.add(info);
                    }
                }
                return ordered;
            });
        }
        return factory;
    }

    public static DefaultTrackSelector createMediaParams(Context context) {
        // No track constraints are set here; the selector starts with its defaults.
        return new DefaultTrackSelector(context);
    }

    public static void setupPlayerView(Activity activity, CustomPlayerView playerView) {
        // The screen stays on while this view is shown, even when playback is paused.
        playerView.setKeepScreenOn(true);
        // The spinner shows while buffering only when playback is meant to run, not while paused.
        playerView.setShowBuffering(CustomPlayerView.SHOW_BUFFERING_WHEN_PLAYING);
    }
}
