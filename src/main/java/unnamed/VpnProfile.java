package unnamed;

/**
 * A saved VPN profile: its configuration text and account; ClickDispatcher 16 connects with it.
 */
public final class VpnProfile {
    public final String config;
    public final String userName;
    public final String password;

    /**
     * All three are kept as given; none is checked.
     */
    public VpnProfile(String config, String userName, String password) {
        this.config = config;
        this.userName = userName;
        this.password = password;
    }
}
