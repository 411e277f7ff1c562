package unnamed;

import android.content.Intent;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.io.Serializable;

public abstract class BackNavigationCompat {
    public static void registerBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, OnBackInvokedCallback handler) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, handler);
    }

    public static Serializable getItemExtra(Intent intent) {
        // Typed lookup; this API needs Android 13 or later.
        return intent.getSerializableExtra("item", DownloadItem.class);
    }

    /**
     * Plain cast; it throws if obj is not a callback.
     */
    public static OnBackInvokedCallback asBackCallback(Object obj) {
        return (OnBackInvokedCallback) obj;
    }
}
