package unnamed;

/**
 * String building helpers.
 */
public final class Strings {

    private Strings() {
    }

    /**
     * Appends number and suffix to sb and returns its whole text, e.g. 5 and " Hours" give
     * "5 Hours" on an empty builder.
     */
    public static String format(int number, String suffix, StringBuilder sb) {
        // sb itself is changed too; on a non-empty builder the result starts with its old text.
        return sb.append(number).append(suffix).toString();
    }

    /**
     * Appends first and second to sb and returns its whole text, e.g. "/files", "/" and "/temp"
     * give "/files//temp".
     */
    public static String join(StringBuilder sb, String first, String second) {
        // No separator is added or removed, so a doubled slash stays.
        return sb.append(first).append(second).toString();
    }

    /**
     * True while no date is stored for a list key (date_tv, date_movies, date_series): that list
     * was never downloaded.
     */
    public static Boolean isUnset(PrefManager prefs, String key) {
        // Only an empty value counts as unset; a null from getString would throw here.
        return prefs.getString(key).isEmpty();
    }
}
