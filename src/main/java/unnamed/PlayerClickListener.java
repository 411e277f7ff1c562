package unnamed;

import android.view.View;

import lantevik.streambox.activity.SettingPlayerActivity;

/**
 * Clicks of SettingPlayerActivity; kind names the view: 0 back arrow, 1 hardware decoding,
 * 2 software decoding.
 */
public final class PlayerClickListener implements View.OnClickListener {
    public final SettingPlayerActivity target;
    public final int kind;

    public PlayerClickListener(SettingPlayerActivity target, int kind) {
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
                target.hardwareDecoding = true;
                break;
            case 2:
                target.hardwareDecoding = false;
                break;
            default:
                break;
        }
    }
}
