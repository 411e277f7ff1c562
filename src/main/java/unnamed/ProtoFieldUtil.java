package unnamed;

import java.util.List;

public abstract class ProtoFieldUtil {
    /**
     * Returns the entry at index i of the given message.
     */
    public static Object getEntry(List list, int i) {
        return list.get(i);
    }
}
