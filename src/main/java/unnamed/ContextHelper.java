package unnamed;

/**
 * A context with the mode it is used in.
 */
public class ContextHelper {
    public final android.content.Context context;
    /**
     * Stored as given; this class reads no meaning into mode.
     */
    public final int mode;

    public ContextHelper(android.content.Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }
}
