package unnamed;

import com.google.android.gms.internal.cast.zzyg;
import com.google.android.gms.internal.cast.zzyl;

public abstract class CastProtoUtil {
    /**
     * Returns the entry at index i of the given message.
     */
    public static zzyl getEntry(zzyg zzyg, int i) {
        return zzyg.zzd_3(i);
    }
}
