/*
 * Receives screen-off, user-present and connectivity broadcasts and turns them into heartbeat,
 * login and connection-state updates. onReceive only logs the action and queues a
 * ProcessBroadcastTask on one shared single-thread executor, so handling happens off the receiving
 * thread and in arrival order. The task picks a static handler by action string, and other code
 * can also call these handlers directly. The static mHasNetworkInfo flag is the only state kept
 * between broadcasts, and it decides whether a reconnect invalidates the current connection state.
 */
package com.iqiyi.hcim.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.iqiyi.hcim.core.im.HCLogin;
import com.iqiyi.hcim.core.im.HCPing;
import com.iqiyi.hcim.manager.HeartbeatState;
import com.iqiyi.hcim.manager.PingbackStore;
import com.iqiyi.hcim.manager.QuillHelper;
import com.iqiyi.hcim.service.conn.ConnState;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hcim.utils.L;

import im.service.threads.BroadcastThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BroadcastCenter extends BroadcastReceiver {

    /**
     * Set by the first broadcast that has non-null active network info and never cleared here.
     * Because it is static, it lasts for the whole process and is shared by every receiver
     * instance.
     */
    public static boolean mHasNetworkInfo = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        L.d("BroadcastCenter onReceive: " + intent.getAction());
        // The task keeps the context and intent, so all work, including the system-service lookup
        // in onConnectivityChanged, happens later on the executor thread.
        getExecutor().execute(new ProcessBroadcastTask(context, intent));
    }

    private ExecutorService getExecutor() {
        return ExecutorHolder.executor;
    }

    /**
     * Holder class: the executor and its thread are created when executor is first read, which is
     * on the first broadcast, and that one executor serves every BroadcastCenter instance.
     */
    public static class ExecutorHolder {
        public static final ExecutorService executor = Executors.newSingleThreadExecutor(new BroadcastThreadFactory());
    }

    private static class ProcessBroadcastTask implements Runnable {

        public Context context;
        public Intent intent;

        public ProcessBroadcastTask(Context context, Intent intent) {
            this.context = context;
            this.intent = intent;
        }

        @Override
        public void run() {
            // A null intent or an empty action is dropped, and actions other than the three below
            // fall through the switch and do nothing.
            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                L.d("ProcessBroadcastTask run: " + intent.getAction());
                switch (intent.getAction()) {
                    case Intent.ACTION_SCREEN_OFF:
                        onScreenOff();
                        break;
                    case Intent.ACTION_USER_PRESENT:
                        onUserPresent(context);
                        break;
                    case ConnectivityManager.CONNECTIVITY_ACTION:
                        onConnectivityChanged(context);
                        break;
                }
            }
        }

    }

    public static void onConnectivityChanged(Context context) {
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = null;
            if (connMgr != null) {
                info = connMgr.getActiveNetworkInfo();
            }
            // A missing ConnectivityManager also leaves info null, so both cases take the
            // disconnected path.
            if (info == null) {
                QuillHelper.write("Broadcast connChanged, info == null");
                onNetworkDisconnected();
            } else {
                // 接收第一个网络状态时不处理 Socket 相关
                boolean mark = mHasNetworkInfo;
                mHasNetworkInfo = true;
                QuillHelper.writeLog("BroadcastCenter, onConnectivityChanged: " + info);
                if (info.isConnected()) {
                    HCLogin.INSTANCE.resetRepeatCount();
                    // Example: the first broadcast has mark false, so ConnState is left as it is.
                    // A later connected broadcast has mark true, so ConnState is marked invalid
                    // before the ping is sent.
                    if (mark)
                        ConnState.INSTANCE.setInvalid();
                    HCPing.INSTANCE.sendOnChildThread();
                    PingbackStore.INSTANCE.batchUpload();
                } else {
                    onNetworkDisconnected();
                }
            }
        } catch (Throwable t) {
            // Any Throwable is logged and not rethrown, and the remaining steps for this broadcast
            // are skipped.
            L.e("BroadcastCenter onConnectivityChanged, " + t.getClass().getSimpleName() + ": " + t.getMessage());
        }
    }

    public static void onUserPresent(Context context) {
        // A foreground unlock also resets the login repeat count, while a background unlock only
        // updates the heartbeat state.
        boolean isForeground = HCTools.isRunningForeground(context);
        if (isForeground) {
            HCLogin.INSTANCE.resetRepeatCount();
            HeartbeatState.onForegroundUnlock();
        } else {
            HeartbeatState.onBackgroundUnlock();
        }
    }

    public static void onScreenOff() {
        HeartbeatState.onScreenOff();
    }

    /**
     * Both the null-info path and the not-connected path end here, and heartbeat state is updated
     * before ConnState.
     */
    public static void onNetworkDisconnected() {
        HeartbeatState.onNetworkDisconnected();
        ConnState.INSTANCE.onNetworkDisconnected();
    }

}
