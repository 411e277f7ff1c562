package unnamed;

/**
 * A Gson instance. parse() turns an object into a JsonPayload tree; transient fields, such as this
 * class's own, are left out, so a JsonConfig becomes an empty payload.
 */
public final class JsonConfig {
    public final transient com.google.gson.Gson gson;

    public JsonConfig() {
        this(new com.google.gson.Gson());
    }

    public JsonConfig(com.google.gson.Gson gson) {
        this.gson = gson;
    }

    public Object parse(Object src) {
        // A null src, or one that serializes to a string, number or array, makes getAsJsonObject
        // throw IllegalStateException.
        return new JsonPayload(gson.toJsonTree(src).getAsJsonObject());
    }
}
