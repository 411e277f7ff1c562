package unnamed;

/**
 * Builds a JsonConverter; handed on to Gson's builder.
 */
public final class JsonConverterBuilder {
    public final com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();

    /**
     * Keeps Gson's default settings.
     */
    public void applyDefaults() {
    }

    /**
     * Each call creates a new Gson from the builder's current settings.
     */
    public JsonConverter create() {
        return new JsonConverter(builder.create());
    }
}
