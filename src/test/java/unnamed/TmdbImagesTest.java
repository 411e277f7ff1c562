/*
 * Checks that TmdbImages.resizeTmdbUrl replaces only the size segment after /t/p/ in TMDB image
 * URLs and leaves other hosts untouched.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Poster URLs: only TMDB image URLs get the requested size segment. */
public class TmdbImagesTest {

    @Test
    public void rewritesTheSizeSegmentOfTmdbUrlsOnly() {
        assertEquals("https://image.tmdb.org/t/p/w185/abc.jpg",
                TmdbImages.resizeTmdbUrl("https://image.tmdb.org/t/p/original/abc.jpg", "w185"));
        // Surrounding spaces are trimmed, the http scheme is kept, and the deeper path x/y.png
        // after the size is preserved.
        assertEquals("http://image.tmdb.org/t/p/w185/x/y.png",
                TmdbImages.resizeTmdbUrl(" http://image.tmdb.org/t/p/w500/x/y.png ", "w185"));
        assertEquals("http://panel.local/logo.png", TmdbImages.resizeTmdbUrl("http://panel.local/logo.png", "w185"));
    }
}
