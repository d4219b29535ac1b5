// Stand-in for the host library's default executor (eltario.executor): a small thread pool, and
// HandlerExecutor, which runs tasks in order on one background looper thread.
package eltario.executor;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DefaultExecutor implements Executor2 {
    private final ExecutorService pool = Executors.newCachedThreadPool();

    @Override
    public void execute(Runnable runnable, String tag) {
        pool.execute(runnable);
    }

    public static class HandlerExecutor extends DefaultExecutor {
        private final Handler handler;

        public HandlerExecutor() {
            HandlerThread thread = new HandlerThread("eltario-executor");
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        @Override
        public void execute(Runnable runnable, String tag) {
            handler.post(runnable);
        }
    }
}
