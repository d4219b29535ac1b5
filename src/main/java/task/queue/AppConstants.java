/*
 * Holds a static, reassignable package-name string.
 */
package task.queue;

public class AppConstants {
    public  static String packageName = "com.velreren.video";
}
