package unnamed;

import java.util.Set;

/**
 * An observer of some tables (by id): told once when any of them is among the invalidated ids.
 */
public final class ObserverWrapper {
    public final int[] tableIds;
    public final InvalidationListener observer;

    public ObserverWrapper(int[] tableIds, InvalidationListener observer) {
        this.tableIds = tableIds;
        this.observer = observer;
    }

    public void notifyByTableIds(Set invalidatedIds) {
        for (int id : tableIds) {
            // contains boxes the id as an Integer, so the set must hold Integer ids.
            if (invalidatedIds.contains(id)) {
                observer.onInvalidated();
                // Returns at the first match, so one call tells the observer at most once however
                // many tables match.
                return;
            }
        }
    }
}
