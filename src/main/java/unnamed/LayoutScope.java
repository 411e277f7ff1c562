package unnamed;

/**
 * The scope a LayoutCallback places its items in; it carries nothing its callers read.
 */
public interface LayoutScope {
}
