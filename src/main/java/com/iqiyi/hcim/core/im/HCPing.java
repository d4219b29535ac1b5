/*
 * Keeps the connection alive with heartbeats on three kinds of executor: a cached pool for one-off
 * pings and activity checks, a scheduled single thread for a fixed 5 or 20 second heartbeat, and a
 * scheduled single thread whose HeartbeatLoopTask period follows HeartbeatState. The enum
 * registers itself as HeartbeatState's listener, so a state change reschedules the dynamic loop
 * with the new period. startPingTask chooses which scheduled heartbeat runs, and handleOther runs
 * periodic chores keyed to the ping count. After a day-long connection in the background it
 * disconnects and hands over to HCLogin.asyncRestart.
 */
package com.iqiyi.hcim.core.im;

import android.content.Context;
import android.os.SystemClock;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.manager.HeartbeatState;
import com.iqiyi.hcim.manager.PingbackStore;
import com.iqiyi.hcim.manager.QuillHelper;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.StandardTimeUtils;

import hcim.task.PingPacketTask;
import hcim.task.ActivePingTask;
import hcim.task.HeartbeatThreadFactory;
import hcim.task.HeartbeatTask;
import hcim.task.HeartbeatCheckTask;
import hcim.task.SingleHeartbeatThreadFactory;
import hcim.task.DynamicHeartbeatThreadFactory;
import hcim.task.HeartbeatLoopTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Keep the connection alive
 */

public enum HCPing implements HeartbeatState.HeartbeatCallback {

    INSTANCE;

    public ExecutorService instantHeartbeatExecutor;
    public ScheduledExecutorService dynamicHeartbeatExecutor;
    /**
     * The pending run of the dynamic loop; replaced each time cancelAndRestart reschedules.
     */
    public ScheduledFuture<?> scheduledFuture;
    public ScheduledExecutorService stableHeartbeatExecutor;
    public Runnable dynamicCommand;
    public long lastHeartbeatPeriod;
    public boolean needSyncTime;
    public boolean needCheckDuration;

    HCPing() {
        // Registering here means HeartbeatState reports state changes to the single enum instance.
        HeartbeatState.listener = this;
    }

    public void checkActive(Context context) {
        getInstantHeartbeatExecutor().execute(new ActivePingTask(this, context));
    }

    /**
     * @deprecated Use {@link HCPing#sendOnChildThread()} instead.
     */
    @Deprecated
    public void sendHeartbeat() {
        sendOnChildThread();
    }

    public void sendOnChildThread() {
        getInstantHeartbeatExecutor().execute(new PingPacketTask(this));
    }

    /**
     * Sends the ping through the current heartbeat state and stores its elapsed-time stamp; any
     * Throwable is logged rather than passed on.
     */
    public void sendHeartbeat(Context context) {
        try {
            HeartbeatState.state.ping();
            HCPrefUtils.setLastHeartbeatTime(context, SystemClock.elapsedRealtime());
        } catch (Throwable e) {
            L.e("HCPing sendHeartbeat", e);
        }
    }

    @Override
    public void onStateChanged(HeartbeatState state) {
        // The new period starts at once with no initial delay.
        cancelAndRestart(0, state.getPeriodSeconds());
    }

    private ExecutorService getInstantHeartbeatExecutor() {
        if (this.instantHeartbeatExecutor == null) {
            L.d("HCPing getInstantHeartbeatExecutor, new executor.");
            this.instantHeartbeatExecutor = Executors.newCachedThreadPool(new SingleHeartbeatThreadFactory(this));
        }
        return instantHeartbeatExecutor;
    }


    private void startDynamicHeartbeatThread(long initialDelay) {

        if (dynamicHeartbeatExecutor == null) {
            L.d("HCPing startDynamicHeartbeatThread, new executor.");
            dynamicHeartbeatExecutor = Executors.newSingleThreadScheduledExecutor(new DynamicHeartbeatThreadFactory(this));
        }

        lastHeartbeatPeriod = HeartbeatState.state.getPeriodSeconds();

        dynamicCommand = new HeartbeatLoopTask(this);

        cancelAndRestart(initialDelay, lastHeartbeatPeriod);
    }


    @SuppressWarnings("SameParameterValue")
    private void startStableHeartbeatThread(long initialDelay, long period) {
        if (stableHeartbeatExecutor == null) {
            L.d("HCPing startDynamicHeartbeatThread, new executor.");
            stableHeartbeatExecutor = Executors.newSingleThreadScheduledExecutor(new HeartbeatThreadFactory(this));
        }
        stableHeartbeatExecutor.scheduleAtFixedRate(
                new HeartbeatTask(this), initialDelay, period, TimeUnit.SECONDS);
    }

    public final void cancelAndRestart(long initialDelay, long period) {
        // A zero or negative period is ignored, leaving any current schedule running.
        if (period <= 0) {
            return;
        }
        if (scheduledFuture != null) {
            // The old run is cancelled without interrupting a heartbeat already in progress.
            scheduledFuture.cancel(false);
        }
        // Before startDynamicHeartbeatThread has created the executor and command, only the cancel
        // takes effect.
        if (dynamicHeartbeatExecutor != null && dynamicCommand != null) {
            scheduledFuture =
                    dynamicHeartbeatExecutor.scheduleAtFixedRate(dynamicCommand, initialDelay, period, TimeUnit.SECONDS);
        }
    }


    public void startPingTask() {
        try {
            Context context = HCSDK.INSTANCE.getSDKContext();
            // A second start within 2 seconds of the previous one is skipped; an exception while
            // checking still lets the heartbeat start.
            if (isDaemonCrazy(context)) {
                L.d("HCPing startPingTask, crazy daemon...");
                return;
            }
            HCPrefUtils.setLastServiceCreateTime(context, SystemClock.elapsedRealtime());
        } catch (Exception e) {
            L.e("HCPing startPingTask", e);
        }
        HCConfig instance = HCSDK.INSTANCE.getConfig();
        String business = instance.getBusiness();
        String env = instance.getResource();
        // Example: resource "tv" pings every 5 seconds after 5, business "cola" every 20 after 20,
        // and anything else uses the dynamic loop starting after 5 seconds.
        if ("tv".equals(env)) {
            startStableHeartbeatThread(5, 5);
        } else if ("cola".equals(business)) {
            startStableHeartbeatThread(20, 20);
        } else {
            startDynamicHeartbeatThread(5);
        }
    }

    private boolean isDaemonCrazy(Context context) {
        long lastCreateTime = HCPrefUtils.getLastServiceCreateTime(context);
        long duration = SystemClock.elapsedRealtime() - lastCreateTime;
        // A negative duration, as when the stored time is later than the current elapsed clock, is
        // not treated as a recent start.
        return duration < TimeUnit.SECONDS.toMillis(2)
                && duration >= 0;
    }

    public void checkConnState() {
        // Each call starts a new thread rather than using an executor.
        Thread connThread = new Thread(new HeartbeatCheckTask(this), "HCPing-connState");
        connThread.start();
    }

    public final void handleOther() {
        Context context = HCSDK.INSTANCE.getSDKContext();
        int pingCount = HeartbeatState.pingCount;
        // Example: pingCount 0 triggers all three chores, 55 triggers upload and time sync, and 46
        // triggers only the duration check.
        if (pingCount % 5 == 0) {
            PingbackStore.INSTANCE.batchUpload();
        }
        if (pingCount % 11 == 0) {
            needSyncTime = true;
        }
        if (pingCount % 23 == 0) {
            needCheckDuration = true;
        }
        if (needSyncTime) {
            StandardTimeUtils.sync(context);
            needSyncTime = false;
        }
        if (needCheckDuration) {
            checkConnDuration(context);
            needCheckDuration = false;
        }
    }

    private void checkConnDuration(Context context) {
        // The check runs only while the app is in the background.
        if (HCTools.isRunningForeground(context)) {
            L.d("HCPing checkConnDuration, isRunningForeground, return.");
            return;
        }

        long connectTime = HCPrefUtils.getConnectStartTime(context);
        long duration = SystemClock.elapsedRealtime() - connectTime;
        long oneDay = TimeUnit.DAYS.toMillis(1);
        // A connection older than one day, or a start time later than the current elapsed clock,
        // is dropped and a restart loop is requested.
        if (duration < 0 || duration >= oneDay) {
            QuillHelper.writeLog("HCPing checkConnDuration, will asyncRestart.");
            Connector.INSTANCE.disconnect();
            HCLogin.INSTANCE.asyncRestart();
        }
    }

}
