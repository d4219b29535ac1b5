/*
 * Holds a shared, mutable default string value.
 */
package crash.util;

/**
 * 公共常量
 */

public class Constants {

    /**
     * The field is public, static and not final, so any caller can replace it for all users.
     */
    public static String defaultValue = "0";

}
