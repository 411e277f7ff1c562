package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request parameters in their order: toString() gives them as a JSON object; Globals.post sends
 * them as form fields.
 */
public final class RequestParams {
    /**
     * Insertion order is kept; putting a key again replaces its value in place.
     */
    public final java.util.LinkedHashMap<String, String> values = new java.util.LinkedHashMap<>();

    public void put(String key, String value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            for (java.util.Map.Entry<String, String> e : values.entrySet()) {
                json.put(e.getKey(), e.getValue());
            }
        } catch (JSONException e) {
            // Reached only when JSONObject rejects an entry, for example a null key.
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
