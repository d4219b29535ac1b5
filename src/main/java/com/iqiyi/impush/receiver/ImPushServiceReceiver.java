/*
 * Moves the handling of each broadcast off the calling thread onto one shared single-thread
 * executor, so broadcasts are processed one at a time in the order they were queued. Each task
 * ignores intents without an action. It then sets up logging and NorleVexManager before asking
 * ImPushServiceManager to start its work.
 */
package com.iqiyi.impush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import norlevex.NorleVexManager;
import app.log2.LogConfig;
import app.log2.PushLogger;
import app.push.im.ImPushServiceManager;
import e.k.j.thread.PushReceiverConfig;
import e.k.j.thread.ReceiverThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImPushServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Returns at once; the task runs later on the executor, after onReceive has finished.
        ExecutorHolder.executor.execute(new ReceiveTask(context, intent, null));
    }

    /**
     * The executor is created when ExecutorHolder is first accessed, on a thread made by
     * ReceiverThreadFactory.
     */
    public static class ExecutorHolder {
        public static final ExecutorService executor
                = Executors.newSingleThreadExecutor(new ReceiverThreadFactory());
    }

    private static class ReceiveTask implements Runnable {
        public Context context;
        public Intent intent;

        public ReceiveTask(Context context, Intent intent, PushReceiverConfig config) {
            this.context = context;
            this.intent = intent;
        }

        @Override
        public void run() {
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            // Logging is initialized before the first log call below uses it.
            LogConfig.init(context);
            PushLogger.logDebugWithTag("ImPushServiceReceiver", "onReceive action = " + action);
            NorleVexManager.INSTANCE.init(context, null);
            ImPushServiceManager.selfStartWork(context, false, true);
        }
    }
}
