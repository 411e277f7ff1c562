package unnamed;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Action;

/**
 * Action; kind picks the job. 2: once a Payload is stored, keeps it as the PlaylistData's
 * in-memory result (see ResultConsumer).
 */
public final class OnErrorComplete implements Action {
    public final int kind;
    public final Object target;
    public final Object value;

    public OnErrorComplete(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
            default:
                ((PlaylistData) target).result = Maybe.just(value);
        }
    }
}
