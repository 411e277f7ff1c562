package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class TmdbImages {
    /**
     * Volatile so the double-checked lock below publishes a fully built instance to other threads.
     */
    public static volatile Picasso instance;

    public static final Pattern tmdbUrlPattern = Pattern.compile(
            "^(https?://image\\.tmdb\\.org/t/p/)([^/]+)(/.+)$"
    );

    /**
     * Lazily builds one shared image loader; later calls ignore the passed context and return the
     * first instance.
     */
    public static Picasso getInstance(Context context) {
        if (instance == null) {
            synchronized (TmdbImages.class) {
                if (instance == null) {
                    // The application context is held, not the caller's, so a stored Activity is
                    // not kept alive.
                    Context appContext = context.getApplicationContext();

                    Picasso.Builder builder = new Picasso.Builder(appContext);

                    // ── Thread pool ───────────────────────────────────────────
                    int cores = Runtime.getRuntime().availableProcessors();
                    // Leaves one core free, clamped to 2..6 threads; 8 cores gives 6, 2 cores
                    // gives 2.
                    int threads = Math.max(2, Math.min(6, cores - 1));
                    ExecutorService service = Executors.newFixedThreadPool(threads);
                    // The builder accepts each setting once; setting it again throws.
                    builder.executor(service);

                    // ── Memory cache ──────────────────────────────────────────
                    int cacheSize = 16;
                    try {
                        ActivityManager am = (ActivityManager)
                                appContext.getSystemService(Context.ACTIVITY_SERVICE);
                        if (am != null) {
                            int memClass = am.getMemoryClass();
                            // Memory class in MB divided by 12, clamped to 8..24 MB; 192 MB gives
                            // 16, 512 MB gives 24.
                            cacheSize = Math.max(8, Math.min(24, memClass / 12));
                        }
                    } catch (Exception ignored) {}

                    LruCache memoryCache = new LruCache(cacheSize * 1024 * 1024);
                    builder.memoryCache(memoryCache);

                    // Assigned last so no other thread sees the instance before executor and cache
                    // are set.
                    instance = builder.build();
                }
            }
        }
        return instance;
    }

    /**
     * Create an image request pre-configured for grid thumbnails:
     * w185 resolution, tagged "grid" and decoded as RGB_565.
     */
    public static RequestCreator gridRequest(Context context, String url) {
        // Non-TMDB URLs pass through at their original size.
        String resized = resizeTmdbUrl(url, "w185");
        RequestCreator request = getInstance(context).load(resized);
        // A freshly created request has no tag, so tag's already-set check does not fire here.
        request.tag("grid");
        // RGB_565 uses 2 bytes per pixel instead of 4, halving thumbnail memory at the cost of
        // alpha.
        request.config(Bitmap.Config.RGB_565);
        return request;
    }

    /**
     * Rewrite a TMDB image URL to use the specified resolution.
     *
     * TMDB image URLs contain a size segment like "w500" or "original":
     *   https://image.tmdb.org/t/p/w500/abc123.jpg
     *
     * This replaces that segment with the requested target size.
     * Non-TMDB URLs are returned unchanged.
     *
     * @param url        the original image URL
     * @param targetSize the size segment to put into the URL
     * @return the URL with the rewritten size segment
     */
    public static String resizeTmdbUrl(String url,
                                       String targetSize) {
        if (url == null || url.isEmpty()) {
            return url;
        }

        // Matching runs on the trimmed URL, but a non-match returns the untrimmed input.
        Matcher matcher = tmdbUrlPattern.matcher(url.trim());
        if (!matcher.matches()) {
            return url;
        }

        // Group 1 is the base path, group 3 the file path; only the size segment changes.
        return matcher.group(1) + targetSize + matcher.group(3);
    }
}
