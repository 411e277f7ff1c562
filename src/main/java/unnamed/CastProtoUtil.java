package unnamed;

import java.util.List;

public abstract class CastProtoUtil {
    /**
     * Returns the entry at index i of the given message.
     */
    public static Object getEntry(List entries, int i) {
        return entries.get(i);
    }
}
