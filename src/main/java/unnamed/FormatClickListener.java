/*
 * Routes SettingFormatActivity's clicks: the back arrow closes the screen, and each format radio
 * sets the activity's selected format index.
 */
package unnamed;

import android.view.View;

import lantevik.streambox.activity.SettingFormatActivity;

/**
 * Clicks of SettingFormatActivity; kind names the view: 0 back arrow, 1-3 the stream formats
 * 0-2 (rd_1 to rd_3).
 */
public final class FormatClickListener implements View.OnClickListener {
    public final SettingFormatActivity target;
    public final int kind;

    public FormatClickListener(SettingFormatActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                target.finish();
                break;
            case 1:
            case 2:
            case 3:
                // Kinds 1 to 3 map to formats 0 to 2; for example, rd_2 (kind 2) sets 1, and
                // nothing is saved here.
                target.selectedFormat = kind - 1;
                break;
            default:
                break;
        }
    }
}
