package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The back-press callback handles registered together (e.g. by one lifecycle owner) in one
 * CallbackRegistry.
 */
public final class CallbackGroup {
    /**
     * The list object is final and starts empty, so owners add their handles to it in place.
     */
    public final List handles = new ArrayList();
    public final CallbackRegistry registry;

    public CallbackGroup(CallbackRegistry registry) {
        this.registry = registry;
    }
}
