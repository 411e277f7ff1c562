package unnamed;

/**
 * A request waiting for its answer, with its body's payload.
 */
public class PendingRequest {
    /**
     * Created along with the request, so body is never null, but payload starts null.
     */
    public final Body body = new Body();

    public static class Body {
        public Object payload;
    }
}
