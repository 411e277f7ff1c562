package unnamed;

/**
 * A saved server (DNS) the sign-in screen offers: its title and base URL.
 */
public final class DnsEntry {
    public final String title;
    /**
     * The server's base URL, kept as given.
     */
    public final String base;

    public DnsEntry(String title, String base) {
        this.title = title;
        this.base = base;
    }
}
