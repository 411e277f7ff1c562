/*
 * Holds one process-wide SingletonStore, created when the class initializes.
 */
package unnamed;

public abstract class Singletons {
    public static final SingletonStore sharedStore = new SingletonStore();
}
