/*
 * Turns an asynchronous service bind into a blocking call. onServiceConnected puts the binder into
 * a queue that holds at most one entry, and waitForBinder blocks on take until it arrives.
 * waitForBinder may be called once per instance, and the connected flag records that call, not the
 * state of the connection.
 */
package app.ids.gms;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * One-shot {@link ServiceConnection} that exposes the bound service binder
 * synchronously.
 */
public final class ServiceWaiter implements ServiceConnection {
    public boolean connected = false;
    public final LinkedBlockingQueue<IBinder> binderQueue;

    public ServiceWaiter(IdPlaceholder placeholder) {
        this.binderQueue = new LinkedBlockingQueue<>(1);
    }

    public IBinder waitForBinder() throws InterruptedException {
        if (connected) {
            // Should only be called once.
            throw new IllegalStateException();
        }

        connected = true;
        // Blocks until a binder is queued; if interrupted, connected is already true, so a later
        // call throws IllegalStateException.
        return binderQueue.take();
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            // With a capacity of one, put blocks while an earlier binder is still queued; an
            // interrupt drops this binder.
            binderQueue.put(iBinder);
        } catch (InterruptedException ignored) {
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
