package unnamed;

/**
 * Builds a JsonConfig; handed on to Gson's builder.
 */
public final class JsonConfigBuilder {
    public final com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();

    /**
     * Keeps Gson's default settings.
     */
    public void setDefaults() {
    }

    /**
     * Each call creates a new Gson from the builder's current settings.
     */
    public JsonConfig build() {
        return new JsonConfig(builder.create());
    }
}
