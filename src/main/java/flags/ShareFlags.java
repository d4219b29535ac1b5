/*
 * Three static switches, all false by default.
 */
package flags;

public class ShareFlags
{
    public static boolean sinaEnabled;
    public static boolean qqEnabled;
    public static boolean attachEnabled;
}
