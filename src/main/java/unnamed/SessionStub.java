package unnamed;

/**
 * The session side that serves controller requests: handles one, or rejects it.
 */
public abstract class SessionStub {
    public ProviderHelper helper;

    /**
     * Returns the answer to the request; onRejected runs instead when it is refused.
     */
    public abstract Object handleRequest(ResponseEvent responseEvent);

    public abstract void onRejected(ResponseEvent responseEvent);
}
