package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class TmdbImages {
    /**
     * Volatile so the double-checked lock below publishes a fully built instance to other threads.
     */
    public static volatile h83 instance;

    public static final Pattern tmdbUrlPattern = Pattern.compile(
            "^(https?://image\\.tmdb\\.org/t/p/)([^/]+)(/.+)$"
    );

    /**
     * Lazily builds one shared image loader; later calls ignore the passed context and return the
     * first instance.
     */
    public static h83 getInstance(Context context) {
        if (instance == null) {
            synchronized (TmdbImages.class) {
                if (instance == null) {
                    // The application context is held, not the caller's, so a stored Activity is
                    // not kept alive.
                    Context appContext = context.getApplicationContext();

                    f83 builder = new f83(appContext);

                    // ── Thread pool ───────────────────────────────────────────
                    int cores = Runtime.getRuntime().availableProcessors();
                    // Leaves one core free, clamped to 2..6 threads; 8 cores gives 6, 2 cores
                    // gives 2.
                    int threads = Math.max(2, Math.min(6, cores - 1));
                    ExecutorService service = Executors.newFixedThreadPool(threads);
                    if (service == null) {
                        throw new IllegalArgumentException("Executor service must not be null.");
                    }
                    // The builder accepts each setting once; setting it again throws.
                    if (builder.c != null) {
                        throw new IllegalStateException("Executor service already set.");
                    }
                    builder.c = service;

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

                    vp0 memoryCache = new vp0(cacheSize * 1024 * 1024);
                    if (builder.d != null) {
                        throw new IllegalStateException("Memory cache already set.");
                    }
                    builder.d = memoryCache;

                    // Assigned last so no other thread sees the instance before executor and cache
                    // are set.
                    instance = builder.a();
                }
            }
        }
        return instance;
    }

    /**
     * Create an image request pre-configured for grid thumbnails:
     * w185 resolution, tagged "grid" and decoded as RGB_565.
     */
    public static eo3 gridRequest(Context context, String url) {
        // Non-TMDB URLs pass through at their original size.
        String resized = resizeTmdbUrl(url, "w185");
        eo3 request = getInstance(context).f(resized);
        if (request.f != null) {
            throw new IllegalStateException("Tag already set.");
        }
        // A freshly created request has no tag, so this check only fires if f already set one.
        request.f = "grid";
        // RGB_565 uses 2 bytes per pixel instead of 4, halving thumbnail memory at the cost of
        // alpha.
        Bitmap.Config config = Bitmap.Config.RGB_565;
        xn3 data = request.b;
        if (config == null) {
            throw new IllegalArgumentException("config == null");
        }
        data.h = config;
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
