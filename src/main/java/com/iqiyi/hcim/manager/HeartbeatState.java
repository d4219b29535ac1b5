package com.iqiyi.hcim.manager;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.utils.L;

import app.upload.HeartbeatOnBackgroundUnlockTask;
import app.upload.HeartbeatOnForegroundUnlockTask;
import app.upload.HeartbeatOnLoginSuccessTask;
import app.upload.HeartbeatOnMessageTask;
import app.upload.HeartbeatOnNetworkDisconnectedTask;
import app.upload.HeartbeatOnScreenOffTask;
import app.upload.HeartbeatThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The heartbeat's pace. The app/upload Heartbeat*Task runnables move between the states (they
 * switch on the ordinal, so the order below is theirs): ACTIVE in the foreground, SEC_ACTIVE with
 * the screen off or in the background, INACTIVE and SEC_INACTIVE slower still, IDLE without
 * network (no heartbeat). HCPing is told of each change and reschedules with the new period.
 */
public enum HeartbeatState {
    ACTIVE(30),
    SEC_ACTIVE(60),
    INACTIVE(120),
    SEC_INACTIVE(240),
    IDLE(0);

    public interface HeartbeatCallback {
        void onStateChanged(HeartbeatState state);
    }

    public static final Object STATE_LOCK = new Object();
    public static volatile HeartbeatState state = ACTIVE;
    public static volatile HeartbeatCallback listener;
    public static volatile int pingCount;
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(new HeartbeatThreadFactory());

    public final int periodSeconds;

    HeartbeatState(int periodSeconds) {
        this.periodSeconds = periodSeconds;
    }

    public int getPeriodSeconds() {
        return periodSeconds;
    }

    /** One heartbeat in this state; IDLE sends none. */
    public void ping() {
        if (this != IDLE) {
            sendPingPacket();
        }
    }

    public static void sendPingPacket() {
        pingCount++;
        boolean sent = Connector.INSTANCE.ping();
        L.d("HeartbeatState sendPingPacket, state: " + state + ", count: " + pingCount + ", sent: " + sent);
    }

    public static void updateState(HeartbeatState newState) {
        if (newState == null || newState == state) {
            return;
        }
        L.d("HeartbeatState updateState, " + state + " -> " + newState);
        state = newState;
        HeartbeatCallback callback = listener;
        if (callback != null) {
            callback.onStateChanged(newState);
        }
    }

    public static void onMessageReceived() {
        executor.execute(new HeartbeatOnMessageTask());
    }

    public static void onNetworkDisconnected() {
        executor.execute(new HeartbeatOnNetworkDisconnectedTask());
    }

    public static void onScreenOff() {
        executor.execute(new HeartbeatOnScreenOffTask());
    }

    public static void onLoginSuccess() {
        executor.execute(new HeartbeatOnLoginSuccessTask());
    }

    public static void onForegroundUnlock() {
        executor.execute(new HeartbeatOnForegroundUnlockTask());
    }

    public static void onBackgroundUnlock() {
        executor.execute(new HeartbeatOnBackgroundUnlockTask());
    }
}
