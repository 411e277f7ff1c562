package unnamed;

/**
 * One push notification the app received: its title, message and the page it opens (may be empty).
 */
public final class NotifyItem {
    public final String title;
    public final String message;
    /**
     * Empty when the notification opens no page.
     */
    public final String url;

    public NotifyItem(String title, String message, String url) {
        this.title = title;
        this.message = message;
        this.url = url;
    }
}
