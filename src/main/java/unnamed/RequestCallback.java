/*
 * Receives a failure exception or a success result; each method returns a boolean.
 */
package unnamed;

public interface RequestCallback {
	boolean onFailure( Exception e);
	boolean onSuccess(CallbackResult response);
}
