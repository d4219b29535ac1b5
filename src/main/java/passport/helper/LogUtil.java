/*
 * Forwards log lines to the object that SessionHelper.getUserStore() returns, which is captured
 * once when the class loads; while that is null, both methods drop the message without formatting
 * it.
 */
package passport.helper;

import app.device.util2.SessionHelper;
import app.sync.PassportCoreImpl;
import navigation.Router;

public class LogUtil {
    public static Router logger = SessionHelper.getUserStore();

    public static void log(String tag, String msg) {
        if (logger != null) {
            ((PassportCoreImpl) logger).log(tag, msg);
        }
    }

    public static void logFormat(String tag, String format, Object... args) {
        if (logger != null) {
            String msg = String.format(format, args);
            ((PassportCoreImpl) logger).log(tag, msg);
        }
    }
}
