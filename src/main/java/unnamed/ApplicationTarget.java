package unnamed;

/**
 * The Android application runtime.
 */
public class ApplicationTarget implements RuntimeTarget {
}
