package unnamed;

/**
 * Pairs a Class with the ClassBinder that builds it.
 */
public final class ClassBinding {

    public final Class type;
    public final ClassBinder factory;

    public ClassBinding(Class type, ClassBinder factory) {
        this.type = type;
        this.factory = factory;
    }
}
