package unnamed;

import java.util.Locale;

/**
 * Holds only DEFAULT_MODE; loading the class also constructs both locales once.
 */
public abstract class PseudoLocaleConstants {
    public static final int DEFAULT_MODE = 0;

    // The pseudo-locale instances are created and immediately discarded.
    static {
        new Locale("en", "XA");
        new Locale("ar", "XB");
    }
}
