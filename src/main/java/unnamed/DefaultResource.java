package unnamed;

/**
 * The shared resource made when no executor kind is asked for.
 */
public class DefaultResource {
}
