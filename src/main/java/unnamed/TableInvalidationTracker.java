package unnamed;

import android.database.Cursor;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Tracks which tables of a database changed (the room_table_modification_log rows its triggers
 * mark) and tells the observers of those tables; TaskRunnable 0 is its refresh.
 */
public final class TableInvalidationTracker {
    public final Database database;
    public final AtomicBoolean pendingRefresh = new AtomicBoolean(false);
    public final SafeIterableMap observerMap = new SafeIterableMap();
    public InvalidationListener invalidationListener;
    /**
     * volatile, so a write on one thread is seen by readers on others without a lock.
     */
    public volatile boolean initialized;

    public TableInvalidationTracker(Database database) {
        this.database = database;
    }

    /**
     * False until the modification log and its triggers are set up in the open database.
     */
    public boolean ensureInitialized() {
        // Only reports the flag; no set-up happens in this call.
        return initialized;
    }

    /**
     * The tracked database: its open helper and the lock that closing it takes.
     */
    public static final class Database {
        public final ReentrantReadWriteLock closeLock = new ReentrantReadWriteLock();
        public final SupportSQLiteOpenHelper openHelper;

        public Database(SupportSQLiteOpenHelper openHelper) {
            this.openHelper = openHelper;
        }

        public SupportSQLiteOpenHelper getOpenHelper() {
            return openHelper;
        }

        public Cursor query(SupportSQLiteQuery query) {
            // Each query goes through the writable database, which the helper opens, creating or
            // upgrading it, on first use. The caller closes the returned cursor.
            return openHelper.getWritableDatabase().query(query);
        }
    }
}
