package unnamed;

import com.squareup.picasso.Request;

/**
 * Maps a Picasso Request to the request to load instead, as Picasso's request transformer does.
 * With a single method it can be written as a lambda.
 */
public interface RequestMapper {
    Request map(Request request);
}
