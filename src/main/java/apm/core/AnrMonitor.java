/*
 * Runs on its own thread as a looper for ANR broadcasts. It prepares a looper, publishes a Handler
 * bound to it into the AnrHandler and wakes threads waiting on that object, then registers the
 * AnrHandler as a receiver for the ANR action. It blocks in the loop until the looper quits, then
 * unregisters the receiver and clears the handler.
 */
package apm.core;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import crash.util.LogUtil;

public class AnrMonitor implements Runnable {
    public final AnrHandler anrHandler;
    public final Context context;

    public AnrMonitor(AnrHandler anrInstance, Context ctx) {
        anrHandler = anrInstance;
        context = ctx;
    }

    @Override
    public void run() {
        // Must come first, because the no-argument Handler below binds to this thread's looper and
        // throws if none exists.
        Looper.prepare();

        synchronized (anrHandler) {
            AnrHandler.setHandler(anrHandler, new Handler());
            anrHandler.notifyAll();
        }
        boolean receiverRegistered = false;

        Log.i("xcrash.ANRHandler", "start anr monitor thread");

        try {
            // Passing the handler makes onReceive run on this thread instead of the main thread.
            context.registerReceiver(anrHandler,
                    new IntentFilter("android.intent.action.ANR"),
                    null,
                    AnrHandler.getHandler(anrHandler));
            receiverRegistered = true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError("xcrash.ANRHandler", "register anr receiver fail");
        }

        Looper.loop();

        Log.i("xcrash.ANRHandler", "stop anr monitor thread");

        // Unregistering only after a successful registration avoids the exception thrown for an
        // unknown receiver.
        if (receiverRegistered) {
            try {
                context.unregisterReceiver(anrHandler);
            } catch (Exception ignored) {
            }
        }

        AnrHandler.setHandler(anrHandler, null);

    }
}
