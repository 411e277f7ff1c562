package unnamed;

import android.view.View;

/**
 * A row of DownloadHolder; ClickDispatcher 9 plays the download at its position.
 */
public final class DownloadClickTag extends ClickPositionSource {
    public DownloadClickTag(View itemView) {
        super(itemView);
    }
}
