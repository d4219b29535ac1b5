/*
 * Accumulates every log call in one static buffer and, while a listener is set, posts the whole
 * buffer text to the main thread.
 */
package tinker.log;

import android.os.Handler;
import android.os.Looper;

public class TinkerConsoleLog {

    public interface LogListener {
        void onConsoleChange(String consoleLog);
    }

    public final static StringBuilder buffer = new StringBuilder();
    public final static Object lock = new Object();
    public final static Handler handler
            = new Handler(Looper.getMainLooper());
    public static LogListener listener;


    public static void log(String message, Object... args) {

        // The lock keeps appends and snapshots consistent across threads; each post carries the
        // full accumulated text, not just the new line.
        synchronized (lock) {
            if (buffer.length() != 0) buffer.append("\n");
            // With no args the message is used verbatim, so '%' in it is not parsed as a format
            // specifier.
            buffer.append((null == args || args.length <= 0) ? message : String.format(message, args));
            final String logMessage = buffer.toString();
            if(null != listener) {
                handler.post(new MainThreadLogTask(logMessage));
            }
        }
    }

}
