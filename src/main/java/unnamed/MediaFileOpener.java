package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.FileNotFoundException;

public abstract class MediaFileOpener {
    public static AssetFileDescriptor openAssetDescriptor(ContentResolver contentResolver, Uri uri) throws FileNotFoundException {
        // Mode "r" gives a read-only descriptor, and there is no cancellation signal;
        // FileNotFoundException from the resolver reaches the caller.
        return contentResolver.openAssetFileDescriptor(uri, "r", null);
    }
}
