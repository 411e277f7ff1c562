package unnamed;

import org.json.JSONObject;

/**
 * The panel's user_info of the signed-in account (player_api.php), as the account re-check hands it
 * to LoginListener.
 */
public final class UserDetails {
    public final JSONObject info;

    /**
     * Holds the JSON as given; nothing is parsed here.
     */
    public UserDetails(JSONObject info) {
        this.info = info;
    }
}
