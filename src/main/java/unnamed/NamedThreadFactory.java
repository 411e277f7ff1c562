/*
 * Creates Glide worker threads named from a fixed prefix, the given name part and a per-factory
 * counter. Each runnable is wrapped in a body that keeps a reference to this factory.
 */
package unnamed;

import com.bumptech.glide.load.engine.executor.GlideExecutor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory threadFactory;
    public final boolean daemon;
    public final String namePrefix;
    public final GlideExecutor.UncaughtThrowableStrategy uncaughtThrowableStrategy;
    public final AtomicInteger threadNumber = new AtomicInteger();

    public NamedThreadFactory(ThreadFactory threadSource, String namePrefix, boolean daemon) {
        GlideExecutor.UncaughtThrowableStrategy strategy = GlideExecutor.UncaughtThrowableStrategy.DEFAULT;
        this.threadFactory = threadSource;
        this.namePrefix = namePrefix;
        this.uncaughtThrowableStrategy = strategy;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // The daemon and strategy fields are not used directly here; the body gets the factory
        // itself.
        ThreadBody body = new ThreadBody(22, this, runnable);
        // Only a null check on the source factory; threads are not created through it.
        this.threadFactory.getClass();
        WorkerThread thread = new WorkerThread(body, 1);
        // getAndIncrement numbers threads from 0, so with a name part of "disk" the first thread
        // is glide-disk-thread-0.
        thread.setName("glide-" + this.namePrefix + "-thread-" + this.threadNumber.getAndIncrement());
        return thread;
    }
}
