/*
 * Wraps a media3 FlagSet so that its flags can be tested and written to a Bundle as a list of
 * integers; equality and hash come from the wrapped set.
 */
package unnamed;

import androidx.media3.common.util.Assertions;

import android.os.Bundle;
import android.util.SparseBooleanArray;

import java.util.ArrayList;

public final class FlagSet {

    public static final String FLAGS_KEY;
    public static final FlagSet EMPTY;

    static {
        SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
        Assertions.checkState(!false);
        // EMPTY wraps a set built with no flags, so has() returns false for every value.
        EMPTY = new FlagSet(new androidx.media3.common.FlagSet.Builder().build());
        // The base-36 text of 0, so the bundle key is "0".
        FLAGS_KEY = Integer.toString(0, 36);
    }

    public final androidx.media3.common.FlagSet flags;

    public FlagSet(androidx.media3.common.FlagSet flagArray) {
        this.flags = flagArray;
    }

    public final boolean has(int i) {
        return this.flags.contains(i);
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Copies the flags in index order; for example, a set holding 3 and 7 gives [3, 7] under
        // FLAGS_KEY. An empty set still stores an empty list.
        ArrayList flagList = new ArrayList();
        int i = 0;
        while (true) {
            androidx.media3.common.FlagSet flagArray = this.flags;
            if (i >= flagArray.size()) {
                bundle.putIntegerArrayList(FLAGS_KEY, flagList);
                return bundle;
            }
            flagList.add(Integer.valueOf(flagArray.get(i)));
            i++;
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlagSet)) {
            return false;
        }
        return this.flags.equals(((FlagSet) obj).flags);
    }

    public final int hashCode() {
        return this.flags.hashCode();
    }
}
