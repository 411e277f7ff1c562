package unnamed;

/**
 * An optional value (Guava's Optional shape, whose constructor is closed to other packages);
 * PresentOptional is the case holding one.
 */
public abstract class BaseOptional {
    /**
     * The held value of the present case; read it after checking isPresent.
     */
    public abstract Object getValue();

    public abstract boolean isPresent();
}
