/*
 * Reads and replaces the string set of unattributed unique outcome events, kept per channel.
 */
package unnamed;

import java.util.Set;

public interface UnattributedOutcomeEventsHolder {
    Set<String> getUnattributedUniqueOutcomeEventsSentByChannel();
    void setUnattributedUniqueOutcomeEventsSentByChannel(Set<String> unattributedUniqueOutcomeEventsToSend);
}
