package unnamed;

import com.google.android.gms.internal.ads.zziat;
import com.google.android.gms.internal.ads.zzibd;

public abstract class ProtoFieldUtil {
    /**
     * Returns the entry at index i of the given message.
     */
    public static zzibd getEntry(zziat zziat, int i) {
        return zziat.zze_3(i);
    }
}
