package unnamed;

/**
 * Helper the session stub and the font loader hand work to; no member is called on it.
 */
public class ProviderHelper {
}
