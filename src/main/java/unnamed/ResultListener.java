/*
 * Callback contract that receives one ResultItem through onResult.
 */
package unnamed;

public interface ResultListener {
    void onResult(ResultItem result);
}
