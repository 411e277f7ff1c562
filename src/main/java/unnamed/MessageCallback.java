package unnamed;

import android.os.Handler;
import android.os.Message;

import com.bumptech.glide.load.engine.Resource;

/**
 * Handler callback; kind picks the job. 1: the main-thread recycler that CollectionItemWrapper's
 * lock constructor sets up: a message with what 1 recycles the Resource it carries.
 */
public final class MessageCallback implements Handler.Callback {
    public final int kind;
    public final Object target;

    public MessageCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every kind takes the same branch, so every handler acts as the recycler.
        switch (kind) {
            case 1:
            default:
                // Returning false lets the Handler's own handleMessage deal with any other what
                // value.
                if (msg.what == 1) {
                    ((Resource) msg.obj).recycle();
                    return true;
                }
                return false;
        }
    }
}
