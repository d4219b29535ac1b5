package event.dispatch;

import java.util.logging.Level;

/**
 * Where the bus writes its warnings; DefaultLogger prints them when no Android log is at hand.
 */
public interface Logger {

    void log(Level level, String msg);

    void log(Level level, String msg, Throwable th);

    class DefaultLogger implements Logger {

        @Override
        public void log(Level level, String msg) {
            System.out.println("[" + level + "] " + msg);
        }

        @Override
        public void log(Level level, String msg, Throwable th) {
            System.out.println("[" + level + "] " + msg);
            th.printStackTrace(System.out);
        }
    }
}
