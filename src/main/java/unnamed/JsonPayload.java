package unnamed;

/**
 * A JSON object built field by field; toString() gives its JSON text.
 */
public final class JsonPayload {
    public final com.google.gson.JsonObject object;

    public JsonPayload(com.google.gson.JsonObject object) {
        this.object = object;
    }

    public void put(String key, String value) {
        // A repeated key replaces the earlier value, and a null value is stored as JSON null.
        object.addProperty(key, value);
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
