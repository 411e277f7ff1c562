package unnamed;

import android.content.Context;

/**
 * The screens' name for the app's SQLite helper, DatabaseHelper (accounts, DNS, single URLs,
 * favourites, recents, seek positions, filters, downloads).
 */
public class NemoDatabaseHelper extends DatabaseHelper {
    public final String[] columnsSelectPage = selectPageColumns;

    public NemoDatabaseHelper(Context context) {
        super(context);
    }
}
