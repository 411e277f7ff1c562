package unnamed;

/**
 * A line the admin panel links to this device (get_device_user): name, user name, password,
 * server URL and source type.
 */
public final class DeviceItem {
    public final String name;
    public final String userName;
    public final String password;
    public final String url;
    public final String type;

    /**
     * Fields stay in this order: DeviceSignInCallback passes them on to UserAccount positionally.
     */
    public DeviceItem(String name, String userName, String password, String url, String type) {
        this.name = name;
        this.userName = userName;
        this.password = password;
        this.url = url;
        this.type = type;
    }
}
