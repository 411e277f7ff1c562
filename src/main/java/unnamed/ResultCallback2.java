package unnamed;

/**
 * Single-method callback that receives a result object together with a ResultSink.
 */
public interface ResultCallback2 {
    void onComplete(Object obj, ResultSink resultSink);
}
