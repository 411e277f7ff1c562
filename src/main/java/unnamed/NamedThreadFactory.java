package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Creates threads named with the prefix and a counter starting at 0.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadSource executorPolicy;
    public final boolean daemon;
    public final String namePrefix;
    public final PriorityPolicy priority;
    public final AtomicInteger threadNumber = new AtomicInteger();

    public NamedThreadFactory(ThreadSource threadSource, String str, boolean z) {
        PriorityPolicy priorityPolicy = PriorityPolicy.DEFAULT;
        this.executorPolicy = threadSource;
        this.namePrefix = str;
        this.priority = priorityPolicy;
        this.daemon = z;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // The daemon and priority fields are not used directly here; the body gets the factory
        // itself.
        ThreadBody body = new ThreadBody(22, this, runnable);
        this.executorPolicy.getClass();
        WorkerThread thread = new WorkerThread(body, 1);
        // Example: prefix "source" gives glide-source-thread-0, then glide-source-thread-1.
        thread.setName("glide-" + this.namePrefix + "-thread-" + this.threadNumber.getAndIncrement());
        return thread;
    }
}
