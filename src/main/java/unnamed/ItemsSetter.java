package unnamed;

/**
 * Sets a controller's media items on the session player.
 */
public interface ItemsSetter {
    void setItems(RequestEvent request, ResponseEvent response, java.util.List list);
}
