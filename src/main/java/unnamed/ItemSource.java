package unnamed;

import java.util.List;

/**
 * A fetched list of items (MultiRoleCallback 24 counts them).
 */
public interface ItemSource {
    /**
     * The list is raw, so the type of its elements is not checked here.
     */
    List getItems();
}
