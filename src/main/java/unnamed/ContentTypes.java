package unnamed;

/**
 * Media types for request bodies.
 */
public final class ContentTypes {
    /**
     * URL-encoded form fields: name=value pairs joined by &.
     */
    public static final String FORM = "application/x-www-form-urlencoded";
}
