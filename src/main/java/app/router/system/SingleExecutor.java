/*
 * Lazily creates one shared single-thread pool with double-checked locking; volatile makes the
 * built pool visible to every thread, and tasks run one at a time in submission order.
 */
package app.router.system;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleExecutor {

    public static volatile ExecutorService executor;

    public static ExecutorService getExecutor() {
        if (executor != null) {
            return executor;
        }
        synchronized (SingleExecutor.class) {
            if (executor == null) {
                executor = Executors.newFixedThreadPool(1);
            }
        }
        return executor;
    }
}
