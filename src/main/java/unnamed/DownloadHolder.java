package unnamed;

import java.util.List;

/**
 * The downloads list; a row click (ClickDispatcher 9, DownloadClickTag) plays that download on callback's screen (target, a DownloadActivity).
 */
public final class DownloadHolder {
    public final List<DownloadItem> items;
    public final CallbackHolder callback;

    public DownloadHolder(List<DownloadItem> items, CallbackHolder callback) {
        this.items = items;
        this.callback = callback;
    }
}
