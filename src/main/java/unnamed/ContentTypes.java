package unnamed;

/**
 * Media types for request bodies.
 */
public final class ContentTypes {
    public static final String FORM = "multipart/form-data";
}
