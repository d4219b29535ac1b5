/*
 * Lenient number parsing that returns a fallback instead of throwing. Each parser first rejects
 * null, empty, or any-case "null" text through isNullText, and then catches NumberFormatException.
 */
package app.cache;

public final class NumberUtils {
    static {
        new StringBuilderThreadLocal();
    }

    @Deprecated
    public static long parseLongOr(String numString, long or) {
        long dst = or;
        // parseLongOr("NULL", 5) returns 5 without parsing, and parseLongOr("12x", 5) returns 5
        // through the catch below.
        if (!isNullText(numString)) {
            try {
                dst = Long.parseLong(numString);
            } catch (NumberFormatException e) {
                dst = or;
            }
        }
        return dst;
    }

    @Deprecated
    public static final int parseIntOrZero(String s) {
        if (!isNullText(s)) {
            try {
                return Integer.parseInt(s);
            } catch (NumberFormatException e) {
            }
        }
        return 0;
    }

    @Deprecated
    public static int parseIntOr(Object o, int defVal) {
        if (o != null) {
            try {
                // The object is turned into its string form first, so an Integer 7 parses to 7 and
                // a Long beyond int range falls back to defVal.
                String str = String.valueOf(o);
                if (!isNullText(str)) {
                    return Integer.parseInt(str);
                }
            } catch (NumberFormatException e) {
            }
        }
        return defVal;
    }

    public static boolean isNullText(String str) {
        if (str == null || "".equals(str) || "null".equals(str)) {
            return true;
        }
        // Catches mixed case such as "Null" or "NULL", while "" and exact "null" were handled
        // above. Whitespace such as " null" is not matched.
        return str.length() == 4 && str.toLowerCase().equals("null");
    }
}
