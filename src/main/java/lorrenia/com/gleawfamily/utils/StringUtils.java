package lorrenia.com.gleawfamily.utils;

/**
 * Null-safe string tests and clean-ups. "Empty" means null or no characters; "blank" also counts
 * text made only of whitespace.
 */
public class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNullOrEmpty(String value) {
        return isEmpty(value);
    }

    /**
     * True when any of the values is empty, or when none is given.
     */
    public static boolean isAnyEmpty(String... values) {
        if (values == null || values.length == 0) {
            return true;
        }
        for (String value : values) {
            if (isEmpty(value)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAnyNullOrEmpty(String... values) {
        return isAnyEmpty(values);
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static boolean isBlankString(String value) {
        return isBlank(value);
    }

    /**
     * Trimmed text, "" for null. Never null, so the result can go into a Retrofit field map.
     */
    public static String normalize(String value) {
        return value == null ? "" : value.trim();
    }

    public static String sanitize(String value) {
        return normalize(value);
    }
}
