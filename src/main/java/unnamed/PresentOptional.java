/*
 * Optional that holds a value, which must be non-null because equals and hashCode call it
 * directly. Equality and hash follow the held value only, with a constant offset added to the
 * hash, and toString shows Optional.of(value).
 */
package unnamed;

public final class PresentOptional extends BaseOptional {
    public final Object value;

    public PresentOptional(Object value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final boolean isPresent() {
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PresentOptional) {
            return this.value.equals(((PresentOptional) obj).value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode() + 1502476572;
    }

    @Override
    public final String toString() {
        return "Optional.of(" + this.value + ")";
    }
}
