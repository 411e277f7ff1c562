package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * A live value that can be posted from any thread: the pending value waits under dataLock until
 * TaskRunnable 1 sets it on the main thread.
 */
public class ObservableValue extends MutableLiveData {
    public static final Object NOT_SET = new Object();

    public final Object dataLock = new Object();
    /**
     * NOT_SET marks "no pending value", kept apart from a posted null.
     */
    public volatile Object pendingData = NOT_SET;
}
