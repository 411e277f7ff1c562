package unnamed;

/**
 * The audio renderer state its audio sink's listener updates.
 */
public class AudioRenderer {
    public boolean loadCompleted;
    public boolean loadMarked;
    public boolean capabilitiesChanged;

    public void onRendererCapabilitiesChanged() {
        // This only records the change; nothing here clears it again.
        capabilitiesChanged = true;
    }
}
