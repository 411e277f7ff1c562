package unnamed;

import androidx.media3.common.Player;

/**
 * Receives a request and its matching response together.
 */
public interface ResultHandler {
    void handle(Player request, ResponseEvent response);
}
