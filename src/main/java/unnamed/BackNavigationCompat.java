package unnamed;

import android.content.Intent;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.io.Serializable;

public abstract class BackNavigationCompat {
    public static void registerBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, OnBackInvokedCallback handler) {
        // 1000000 is the callback priority passed to the dispatcher.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, handler);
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
