package unnamed;

import java.util.List;

/**
 * The radio stations list; a row click (ClickDispatcher 17, RadioClickTag) plays the station on callback's screen (target, a RadioActivity).
 */
public final class RadioHolder {
    public final List<LiveStreamItem> items;
    /**
     * Screen that is told when a row is clicked, to play its station.
     */
    public final GalleryHolder callback;

    public RadioHolder(List<LiveStreamItem> items, GalleryHolder callback) {
        this.items = items;
        this.callback = callback;
    }
}
