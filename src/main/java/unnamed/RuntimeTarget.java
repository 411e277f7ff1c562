package unnamed;

/**
 * A runtime the code may run on.
 */
public interface RuntimeTarget {
}
