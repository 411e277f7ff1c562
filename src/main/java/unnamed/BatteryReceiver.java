package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.ImageView;

import com.irontvpro.app.R;

/**
 * Battery icon of the players' toolbar, kept up to date from ACTION_BATTERY_CHANGED; kind 0 is the
 * VOD player's, kind 1 the live player's.
 */
public final class BatteryReceiver extends BroadcastReceiver {
    public final ImageView target;
    public final int kind;

    public BatteryReceiver(ImageView target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both kinds read the battery the same way.
        switch (kind) {
            case 0:
            case 1:
            default:
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // Full also counts as charging, so the charging icon stays at 100 percent.
                boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING
                        || status == BatteryManager.BATTERY_STATUS_FULL;
                // A missing level or a non-positive scale shows a full icon; e.g. level 37 of
                // scale 50 gives 74 percent, image level 7400.
                int percent = level < 0 || scale <= 0 ? 100 : level * 100 / scale;
                target.setImageResource(charging ? R.drawable.ic_battery_charging : R.drawable.ic_battery);
                // The battery drawable is a clip: level 0..10000 fills it.
                target.setImageLevel(percent * 100);
                break;
        }
    }
}
