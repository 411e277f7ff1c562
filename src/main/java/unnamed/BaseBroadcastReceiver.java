/*
 * Abstract base for broadcast receivers that exposes two integer constants, both equal to zero.
 */
package unnamed;

import android.content.BroadcastReceiver;

public abstract class BaseBroadcastReceiver extends BroadcastReceiver {

    public static final int ACTION_NONE = 0;

    public static final int FLAG_DEFAULT;

    static {
        FLAG_DEFAULT = 0;
    }
}
