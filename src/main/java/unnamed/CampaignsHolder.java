package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The in-app messaging fetch answer: its list of campaigns, made read-only by load() before it is
 * streamed (MultiRoleCallback 14).
 */
public final class CampaignsHolder {
    public final Campaigns data = new Campaigns();

    public void load() {
        // This wraps values rather than copying it, so fill the list first. Any later add() throws
        // UnsupportedOperationException.
        data.values = Collections.unmodifiableList(data.values);
    }

    public static final class Campaigns {
        public List values = new ArrayList();
    }
}
