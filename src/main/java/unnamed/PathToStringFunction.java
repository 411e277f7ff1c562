/*
 * Function that turns a Path into its string form. Any other argument fails with
 * ClassCastException.
 */
package unnamed;

import java.nio.file.Path;
import java.util.function.Function;

public final class PathToStringFunction implements Function {

    @Override
    public final Object apply(Object obj) {
        return ((Path) obj).toString();
    }
}
