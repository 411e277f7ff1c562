package unnamed;

/**
 * A task of a queue, reported done to it (TaskRunnable 26).
 */
public final class QueuedTask {
    /**
     * The queue that is told when one of its tasks is done.
     */
    public interface Queue {
        /**
         * Called with the finished task, so one queue can serve several tasks.
         */
        void onTaskDone(QueuedTask task);
    }

    public final Queue queue;

    public QueuedTask(Queue queue) {
        this.queue = queue;
    }
}
