package unnamed;

import org.json.JSONObject;

/**
 * The panel's server_info of the signed-in account (player_api.php), as the account re-check
 * hands it to LoginListener.
 */
public final class ServerDetails {
    public final JSONObject info;

    public ServerDetails(JSONObject info) {
        // Kept as raw JSON; the listener reads the fields it needs.
        this.info = info;
    }
}
