/*
 * Gson object constructor that builds an empty enum collection for a declared generic type. The
 * kind chooses the collection: 0 gives an EnumSet of the first type argument, and any other value
 * gives an EnumMap keyed by it. Both paths need a parameterized type whose first argument is a
 * plain Class, or construction fails with JsonIOException.
 */
package unnamed;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.EnumSet;

public final class EnumCollectionFactory implements ObjectConstructor {

    public final Type type;
    /**
     * Only 0 is tested. Every other value, 1 or 7 alike, builds an EnumMap.
     */
    public final int kind;

    public EnumCollectionFactory(Type type, int kind) {
        this.kind = kind;
        this.type = type;
    }

    @Override
    public final Object construct() {
        switch (this.kind) {
            case 0:
                Type type = this.type;
                // For a field declared as EnumSet<Color>, the first argument is Color.class and
                // the result is EnumSet.noneOf(Color.class). A raw EnumSet or a wildcard or
                // type-variable argument throws instead.
                if (type instanceof ParameterizedType) {
                    Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (elementType instanceof Class) {
                        return EnumSet.noneOf((Class) elementType);
                    }
                    throw new JsonIOException("Invalid EnumSet type: " + type.toString());
                }
                throw new JsonIOException("Invalid EnumSet type: " + type.toString());
            default:
                Type mapType = this.type;
                // The key class comes from the first type argument. The value type is never
                // checked, so EnumMap<Day, String> yields new EnumMap(Day.class).
                if (mapType instanceof ParameterizedType) {
                    Type keyType = ((ParameterizedType) mapType).getActualTypeArguments()[0];
                    if (keyType instanceof Class) {
                        return new EnumMap((Class) keyType);
                    }
                    throw new JsonIOException("Invalid EnumMap type: " + this.type.toString());
                }
                throw new JsonIOException("Invalid EnumMap type: " + this.type.toString());
        }
    }
}
