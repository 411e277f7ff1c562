package unnamed;

/**
 * A JSON object built field by field; toString() gives its JSON text.
 */
public final class JsonParams {
    public final com.google.gson.JsonObject object;

    public JsonParams(com.google.gson.JsonObject object) {
        this.object = object;
    }

    /**
     * A repeated key replaces the earlier value, and a null value is stored as JSON null.
     */
    public void addProperty(String key, String value) {
        object.addProperty(key, value);
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
