/*
 * Implements HostProvider by holding one FragmentHostCallback, which is fixed at construction.
 */
package unnamed;

public final class FragmentHostHolder implements HostProvider {
    public final androidx.fragment.app.FragmentHostCallback host;

    public FragmentHostHolder(androidx.fragment.app.FragmentHostCallback host) {
        this.host = host;
    }
}
