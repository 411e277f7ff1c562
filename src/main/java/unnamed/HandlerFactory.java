package unnamed;

/**
 * Makes the sink for a track and hears the owner's start and shutdown.
 */
public interface HandlerFactory {
    /**
     * Returns the sink that receives one track's output at this sample rate and mode.
     */
    TrackSink createHandler(int sampleRate, int mode);

    void onStart();

    void shutdown();

    boolean isSupported();
}
