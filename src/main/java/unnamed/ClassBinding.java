/*
 * Binds a class to a factory function, stored together in two public fields.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ClassBinding {

    public final Class type;
    public final Function1 factory;

    public ClassBinding(Class type, Function1 factory) {
        this.type = type;
        this.factory = factory;
    }
}
