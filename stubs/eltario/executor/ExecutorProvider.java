// Stand-in for the host library's executor registry (eltario.executor): one shared
// HandlerExecutor, made on first use.
package eltario.executor;

import android.content.Context;

public final class ExecutorProvider {
    private static DefaultExecutor.HandlerExecutor executor;
    private static Context appContext;

    private ExecutorProvider() {
    }

    public static synchronized Executor2 getExecutor() {
        if (executor == null) {
            executor = new DefaultExecutor.HandlerExecutor();
        }
        return executor;
    }

    public static void execute(Runnable runnable, String tag) {
        getExecutor().execute(runnable, tag);
    }

    /** Keeps the application context for the executor's tasks. */
    public static void wrapContext(Context context) {
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext();
        }
    }
}
