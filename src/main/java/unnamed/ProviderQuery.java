package unnamed;

import android.database.Cursor;
import android.net.Uri;

/**
 * A font provider query through one content provider client: the query (null cursor when the
 * provider is gone or fails) and the client's release.
 */
public interface ProviderQuery {
    /**
     * Returns null when the provider is gone or the query fails.
     */
    Cursor queryContent(Uri uri, String[] projection, String[] selectionArgs);

    /**
     * Releases the provider client; no query should follow it.
     */
    void close();
}
