/*
 * Defers a category reload to a later run, casting the held activity according to kind.
 */
package unnamed;

import lantevik.streambox.activity.FilterActivity;
import lantevik.streambox.activity.FilterPlaylistActivity;

/**
 * Posted step that (re)loads a channel picker's categories; kind 0 FilterActivity, 1
 * FilterPlaylistActivity (also its retry).
 */
public final class FilterTask implements Runnable {
    /**
     * Typed as Object so that one class serves both pickers; kind must match the real class, or
     * the cast in run throws.
     */
    public final Object activity;
    public final int kind;

    public FilterTask(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((FilterActivity) activity).loadCategories();
                break;
            // Any kind other than 0 is treated as FilterPlaylistActivity.
            default:
                ((FilterPlaylistActivity) activity).loadCategories();
                break;
        }
    }
}
