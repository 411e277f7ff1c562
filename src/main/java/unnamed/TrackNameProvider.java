/*
 * Builds a display name for a track from its Format. A video branch appends height, frame rate and
 * bitrate, and an audio branch appends a label or language, channel count and sample rate. An
 * empty result falls back to the parent provider's name.
 */
package unnamed;

import android.content.res.Resources;

import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.ui.DefaultTrackNameProvider;

import java.util.Locale;

/**
 * Track names in the VOD player's track menus, in the live player's dialog form: video as
 * "1080p @ 25fps - 4.50 Mbps", audio as "English (2ch) 48kHz"; anything else as media3 names it.
 */
public final class TrackNameProvider extends DefaultTrackNameProvider {

    public TrackNameProvider(Resources resources) {
        super(resources);
    }

    @Override
    public String getTrackName(Format format) {
        StringBuilder sb = new StringBuilder();
        String mime = format.sampleMimeType;
        // A format counts as video when its MIME type says so or when it has a height. This is
        // checked first, so a format with a height never takes the audio branch.
        if (MimeTypes.isVideo(mime) || format.height != Format.NO_VALUE) {
            if (format.height != Format.NO_VALUE) {
                sb.append(format.height).append("p");
            }
            if (format.frameRate != Format.NO_VALUE) {
                // The frame rate is truncated, not rounded: 29.97 shows as 29fps.
                sb.append(" @ ").append((int) format.frameRate).append("fps");
            }
            if (format.bitrate != Format.NO_VALUE) {
                // Converts bits per second to megabits with two decimals, using Locale.US so the
                // decimal mark stays a dot: 4500000 gives "4.50 Mbps".
                sb.append(" - ").append(String.format(Locale.US, "%.2f Mbps", format.bitrate / 1_000_000f));
            }
        } else if (MimeTypes.isAudio(mime) || format.channelCount != Format.NO_VALUE) {
            if (format.label != null) {
                sb.append(format.label);
            } else if (format.language != null) {
                sb.append(new Locale(format.language).getDisplayLanguage());
            }
            if (format.channelCount != Format.NO_VALUE) {
                sb.append(" (").append(format.channelCount).append("ch)");
            }
            if (format.sampleRate != Format.NO_VALUE) {
                // Integer division drops the remainder: 44100 Hz shows as 44kHz.
                sb.append(" ").append(format.sampleRate / 1000).append("kHz");
            }
        }
        // trim removes the leading space left when height is absent (" @ 25fps") or when no name
        // precedes the channel count (" (2ch)"). A format matching neither branch, such as a text
        // track, ends empty and takes the parent's name.
        String name = sb.toString().trim();
        return name.isEmpty() ? super.getTrackName(format) : name;
    }
}
