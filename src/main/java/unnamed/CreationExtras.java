/*
 * Holds a map of extra values and gives the class value semantics: two instances are equal when
 * their maps are equal, and hashCode and toString are taken from the map.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

public abstract class CreationExtras {

    public final LinkedHashMap extras = new LinkedHashMap();

    public final boolean equals(Object obj) {
        if (!(obj instanceof CreationExtras)) {
            return false;
        }
        CreationExtras creationExtras = (CreationExtras) obj;
        return Intrinsics.areEqual(this.extras, creationExtras.extras);
    }

    public final int hashCode() {
        return this.extras.hashCode();
    }

    public final String toString() {
        return "CreationExtras(extras=" + this.extras + ')';
    }
}
