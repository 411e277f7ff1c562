/*
 * Registers for push with the given options and returns an untyped result.
 */
package unnamed;

public interface PushRegistrar {
   Object registerForPush(PushOptions options);
}
