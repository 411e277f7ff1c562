package unnamed;

/**
 * The default helper SelectionIndex shares (DEFAULT_HELPER); it has no members its callers use.
 */
public final class DefaultHelper {
}
