package unnamed;

import android.content.Context;

/**
 * The app's SQLite helper as the sign-in, account and player screens hold it: a DatabaseHelper
 * (accounts, DNS, single URLs, favourites, recents, seek positions, filters, downloads).
 */
public class NemoDatabaseHelper extends DatabaseHelper {
    public NemoDatabaseHelper(Context context) {
        // Adds nothing to DatabaseHelper; the same tables and calls apply.
        super(context);
    }
}
