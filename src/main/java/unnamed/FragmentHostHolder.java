package unnamed;

/**
 * Keeps a reference to host for HostProvider users.
 */
public final class FragmentHostHolder implements HostProvider {
    public final androidx.fragment.app.u host;

    public FragmentHostHolder(androidx.fragment.app.u host) {
        this.host = host;
    }
}
