package unnamed;

/**
 * A seek event.
 */
public class SeekInfo {
}
