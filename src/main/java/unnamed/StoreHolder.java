/*
 * Holds one preference store in a final field for passing around.
 */
package unnamed;

public final class StoreHolder {
   public final PreferenceStore store;

   public StoreHolder(PreferenceStore store) {
      this.store = store;
   }
}
