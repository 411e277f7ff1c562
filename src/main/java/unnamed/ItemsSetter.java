package unnamed;

import androidx.media3.common.Player;

/**
 * Sets a controller's media items on the session player.
 */
public interface ItemsSetter {
    /**
     * request is the session player; list holds the items to set on it.
     */
    void setItems(Player request, ResponseEvent response, java.util.List list);
}
