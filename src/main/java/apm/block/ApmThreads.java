/*
 * Holds the shared background looper thread that runs the periodic stack sampler and the delayed
 * foreground reset; the thread is created and started when the class first loads.
 */
package apm.block;

import android.os.Handler;
import android.os.HandlerThread;

import app.util.StringUtils;

public final class ApmThreads {

    public static LooperThread loopThread = new LooperThread("loop");

    static {
        HandlerThread handlerThread = new HandlerThread(StringUtils.concat("QYApm-", "writer"));
        handlerThread.start();
        new Handler(handlerThread.getLooper());
    }

    static class LooperThread {

        public Handler handler = null;

        public LooperThread(String threadName) {
            HandlerThread thread = new HandlerThread( StringUtils.concat("QYApm-", threadName));
            thread.start();
            // Bound to that thread's looper, so every Runnable posted here runs one at a time on
            // that single thread.
            handler = new Handler(thread.getLooper());
        }
    }
}
