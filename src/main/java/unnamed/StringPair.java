package unnamed;

import java.io.Serializable;

/**
 * Holds two strings, either of which may be null.
 */
public final class StringPair implements Serializable {
    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
