package unnamed;

/**
 * Maps a Request to a MappedRequest. With a single method it can be written as a lambda.
 */
public interface RequestMapper {
    MappedRequest map(Request request);
}
