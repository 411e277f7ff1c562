package unnamed;

import io.grpc.Attributes;
import io.grpc.CallOptions;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;

import okio.Buffer;

/**
 * A gRPC client stream over OkHttp (grpc-okhttp's stream, not public there; grpc-api's
 * MethodDescriptor, Metadata, CallOptions and Attributes served): its worker tracks the bytes
 * queued for sending under its own lock.
 */
public final class StreamLoader extends BaseLoader  {

    public static final Buffer EMPTY_CONFIG = new Buffer();
    public final LoaderRequest request;
    public final MethodDescriptor info;

    public final String url;

    public final Attributes dispatcher;
    public final LoaderWorker worker;
    public final String title;
    /**
     * Field initializers run before the constructor body, so this callback is built while request,
     * info and the other fields are still unset.
     */
    public final DeviceUserCallback updateTask = new DeviceUserCallback(this, 15);
    public boolean isCancelled = false;

    public StreamLoader(final MethodDescriptor eventDataContainer,
                         Metadata dataFromEvents, ResultChecker checkResult, LoaderConstants constants,
                         FilterPreferences filterPreferences, Object obj, int flag, int limit,
                         String apiParameters, String dateParameters, LoaderRequest eventCountItem,
                         FilterAction filterAction, CallOptions mainLoopTaskQueue) {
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
