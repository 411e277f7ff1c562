package unnamed;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Exposes the Delegate held by the implementing object.
 */
public interface DelegateHolder {
    AppCompatDelegate getDelegate();
}
