package unnamed;

/**
 * A Gson instance. toJsonTree() turns an object into JsonParams; transient fields, such as this
 * class's own, are left out, so a JsonConverter becomes empty params.
 */
public final class JsonConverter {
    public final transient com.google.gson.Gson gson;

    public JsonConverter() {
        this(new com.google.gson.Gson());
    }

    public JsonConverter(com.google.gson.Gson gson) {
        this.gson = gson;
    }

    public Object toJsonTree(Object src) {
        // A null src, or one that serializes to a string, number or array, makes getAsJsonObject
        // throw IllegalStateException.
        return new JsonParams(gson.toJsonTree(src).getAsJsonObject());
    }
}
