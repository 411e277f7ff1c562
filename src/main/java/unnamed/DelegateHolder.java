/*
 * Interface that gives callers a SupportSQLiteOpenHelper through its single getter.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public interface DelegateHolder {
    SupportSQLiteOpenHelper getDelegate();
}
