package unnamed;

import java.util.List;

/**
 * A list whose row clicks (ClickDispatcher 11 and 12) go to callback, a SpeedTestAdapterRef.
 */
public final class SpeedTestHolder {
    public final List<Object> items;
    public final Object callback;

    public SpeedTestHolder(List<Object> items, Object callback) {
        this.items = items;
        this.callback = callback;
    }
}
