package unnamed;

import java.util.List;

/**
 * CatchUpLiveActivity's list of the category's channels with archive: RecyclerAdapter kind 3 (a
 * tap goes through the screen's ads helper, whose CatchUpLiveListener opens the channel).
 */
public final class DataHolder extends RecyclerAdapter {
    public DataHolder(List items, ActivationHelper loader) {
        // Kind 3 selects RecyclerAdapter's catch-up channel rows and their tap behaviour.
        super(items, loader, 3);
    }
}
