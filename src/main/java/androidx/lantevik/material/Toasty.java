package androidx.lantevik.material;

import android.content.Context;

/**
 * The app's own name for the coloured toast; it shows the same toast as
 * {@link androidx.nemosofts.material.Toasty} (type 0 = error, 1 = success, 2 = info).
 */
public final class Toasty {

    private Toasty() {
    }

    public static void makeText(Context context, String message, int type) {
        androidx.nemosofts.material.Toasty.makeText(context, message, type);
    }
}
