package unnamed;

/**
 * Loader whose worker tracks progress under its own lock.
 */
public final class StreamLoader extends BaseLoader  {

    public static final LoaderConfig EMPTY_CONFIG = new LoaderConfig();
    public final LoaderRequest request;
    public final LoaderSource info;

    public final String url;

    public final Dispatcher dispatcher;
    public final LoaderWorker worker;
    public final String title;
    /**
     * Field initializers run before the constructor body, so this callback is built while request,
     * info and the other fields are still unset.
     */
    public final DeviceUserCallback updateTask = new DeviceUserCallback(this, 15);
    public boolean isCancelled = false;

    public StreamLoader(final LoaderSource eventDataContainer,
                         EventData dataFromEvents, ResultChecker checkResult, LoaderConstants constants,
                         FilterPreferences filterPreferences, Object obj, int flag, int limit,
                         String apiParameters, String dateParameters, LoaderRequest eventCountItem,
                         FilterAction filterAction, TaskQueue mainLoopTaskQueue) {
        super(new TaskDispatcher(23), eventCountItem, filterAction, dataFromEvents, mainLoopTaskQueue, false);
        this.request = eventCountItem;
        this.info = eventDataContainer;
        this.url = apiParameters;
        this.title = dateParameters;
        this.dispatcher =  constants.dispatcher;

        // The worker is built last, after the fields it may read through this are assigned.
        this.worker = new LoaderWorker(this, flag, eventCountItem, obj, checkResult, filterPreferences, constants, limit);
    }

    /**
     * Increments under the worker's lock so concurrent callers do not lose updates. A negative
     * argument lowers the total.
     */
    public static void addProgress(StreamLoader eventsPopulator, int progress) {
        ProgressTracker progressTracker =  eventsPopulator.worker;
        synchronized (progressTracker.lock) {
            progressTracker.progress += progress;
        }
    }
}
