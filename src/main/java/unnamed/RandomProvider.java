package unnamed;

import java.util.Random;

/**
 * The app's shared Random under the name DatabaseHelper reads (the same one as Globals.random).
 */
public final class RandomProvider {
    public static final Random random = Globals.random;

    private RandomProvider() {
    }
}
