/*
 * Insets listener that writes each inset into the inherited builder, converting the type index and
 * the Insets to their platform forms first.
 */
package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsForwardingListener extends InsetsListenerBase {
    public InsetsForwardingListener() {}

    @Override
    public void setInsets(int i, Insets insets) {
        this.builder.setInsets(InsetTypes.toPlatformType(i), insets.toPlatformInsets());
    }

    public InsetsForwardingListener(WindowInsetsCompat insets) {
        super(insets);
    }
}
