package unnamed;

import kotlin.jvm.functions.Function0;

public final class DecoderThread extends Thread {
    public final int kind;
    public final Object target;

    /**
     * Kind 1 runs the invokable; the other constructor gives kind 0 and a named decode thread.
     */
    public DecoderThread(Function0 invokable) {
        super();
        this.kind = 1;
        this.target = invokable;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DecoderBase.runDecodeLoop((DecoderBase) this.target);
                return;
            default:
                ((Function0) this.target).invoke();
                return;
        }
    }

    public DecoderThread(DecoderBase decoder) {
        super("ExoPlayer:SimpleDecoder");
        this.kind = 0;
        this.target = decoder;
    }
}
