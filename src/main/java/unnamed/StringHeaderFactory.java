/*
 * Value wrapper whose equality, hash and text all come from its one string, so instances holding
 * equal strings are interchangeable as map keys. A null value makes equals and hashCode throw.
 */
package unnamed;

public final class StringHeaderFactory {
    public final String value;

    public StringHeaderFactory(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof StringHeaderFactory) {
            StringHeaderFactory other = (StringHeaderFactory) obj;
            return this.value.equals(other.value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("StringHeaderFactory{value='").append(this.value).append("'}").toString();
    }
}
