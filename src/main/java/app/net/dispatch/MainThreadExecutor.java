/*
 * Runs each submitted task by posting it to the given Handler, so it executes on that Handler's
 * thread.
 */
package app.net.dispatch;

import android.os.Handler;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {
    public final Handler handler;

    public MainThreadExecutor(ResponseDelivery delivery, Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
