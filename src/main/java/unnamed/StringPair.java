package unnamed;

import java.io.Serializable;

/**
 * Holds two strings, either of which may be null.
 */
public final class StringPair implements Serializable {
    public final String first;
    public final String second;

    public StringPair(String primary, String secondary) {
        this.first = primary;
        this.second = secondary;
        this.value = secondary;
    }

    /**
     * The second string under the name the catch-up dates' click reads.
     */
    public final String value;
}
