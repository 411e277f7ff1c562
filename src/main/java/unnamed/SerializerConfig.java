package unnamed;

/**
 * The settings a MessageSerializer is made with (the default one has none set).
 */
public final class SerializerConfig {
}
