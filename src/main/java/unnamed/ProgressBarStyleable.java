package unnamed;

import com.irontvpro.app.R;

/**
 * ProgressBarView's styled attributes; its reads use the positions in attrs.
 */
public final class ProgressBarStyleable {
    /**
     * Reads index into this array by position, so index 0 is pb_color and index 7 is
     * pb_sweep_speed. Reordering shifts every read.
     */
    public static final int[] attrs = {
            R.attr.pb_color,
            R.attr.pb_colors,
            R.attr.pb_max_sweep_angle,
            R.attr.pb_min_sweep_angle,
            R.attr.pb_rotation_speed,
            R.attr.pb_stroke_width,
            R.attr.pb_style,
            R.attr.pb_sweep_speed
    };

    private ProgressBarStyleable() {
    }
}
