package unnamed;

/**
 * A saved login (row of the users table): display name, user name, password, server URL and the
 * source type ("xui" or "stream").
 */
public final class UserAccount {
    public final String id;
    public final String anyName;
    public final String userName;
    public final String userPass;
    public final String userUrl;
    public final String userType;

    /**
     * Order is id, display name, user name, password, URL, type; all are Strings, so a swap
     * compiles unnoticed.
     */
    public UserAccount(String id, String anyName, String userName, String userPass, String userUrl, String userType) {
        this.id = id;
        this.anyName = anyName;
        this.userName = userName;
        this.userPass = userPass;
        this.userUrl = userUrl;
        this.userType = userType;
    }
}
