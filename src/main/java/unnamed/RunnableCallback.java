package unnamed;

import com.squareup.picasso.Callback;

/**
 * An image load's outcome; kind 7: a failed load runs target (the row's fallback picture).
 */
public final class RunnableCallback implements Callback {
    public final Runnable target;
    public final int kind;

    public RunnableCallback(Runnable target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Exception e) {
        // Only a failed load acts; a successful one leaves the row as it is.
        target.run();
    }
}
