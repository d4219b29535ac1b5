/*
 * Small string helpers; isEmpty and decodeUrl treat null, "" and any case of "null" as empty.
 */
package push;

import java.net.URLDecoder;
import java.text.DecimalFormat;

public class StringUtils {
    private static final char[] HEX_DIGITS1 = { '0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'A', 'B', 'C', 'D', 'E',
            'F' };
    private static DecimalFormat df1 = new DecimalFormat("#0.0");

    /**
     * Unlike isEmpty, the string "null" is not treated as empty here.
     */
    public static String defaultIfEmpty(String string, String defString) {
        return (string == null || "".equals(string)) ? defString : string;
    }

    public static String toStringOrDefault(int i, String defString) {
        // -1 marks a missing value; e.g. (-1, "x") gives "x" and (7, "x") gives "7".
        return i == -1 ? defString : String.valueOf(i);
    }

    public static String decodeUrl(String str) {
        // Uses the platform default charset; '+' turns into a space, and a bad escape such as
        // "50%" throws IllegalArgumentException.
        return isEmpty(str) ? "" : URLDecoder.decode(str);
    }

    public static boolean isEmpty(final String str) {
        // 已知存在"null"串作为空判断
        return str == null || "".equals(str) || "null".equals(str)
                || (str.length() == 4 && str.toLowerCase().equals("null"));
    }
}
