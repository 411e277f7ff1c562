/*
 * Callback that receives a finished result together with the ResultSink to pass it on to.
 */
package unnamed;

public interface ResultRelay {
    void onComplete(Object result, ResultSink sink);
}
