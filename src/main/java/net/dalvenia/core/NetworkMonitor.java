/*
 * Tracks the current network type for the IPv6 decision. One instance, built on the application
 * context, is registered for connectivity broadcasts that refresh the status, and isMobile4G also
 * re-reads the status itself when more than 30 seconds have passed since the last poll.
 */
package net.dalvenia.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import app.device.DeliverUtils;

// Monitor the network status
public class NetworkMonitor extends BroadcastReceiver {
    public NetworkType networkStatus;
    public long lastCheckTime = 0;
    public Context context;
    public static volatile NetworkMonitor instance;

    public NetworkMonitor(Context context) {
        // The application context outlives any single component, so the singleton and its receiver
        // registration can keep it.
        this.context = context.getApplicationContext();
        this.networkStatus = DeliverUtils.getNetworkState(context);
        this.lastCheckTime = SystemClock.elapsedRealtime();
    }

    public static NetworkMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor(context);
                    // Registration happens inside the lock right after creation, so this code
                    // registers the receiver only once.
                    instance.registerReceiver(instance.context);
                }
            }

        }

        return instance;
    }

    public boolean isMobile4G() {

        long mCurrentTime = SystemClock.elapsedRealtime();

        // 优化：活跃获取数据
        if ((mCurrentTime - lastCheckTime) > 30 * 1000) {
            NetworkType p = DeliverUtils.getNetworkState(context);
            IpLog.log("IPv6NetworkMonitor", "actively getNetworkStatus = " + p);
            synchronized (this) {
                // The second check under the lock stops a thread whose time is no longer past the
                // interval from overwriting a newer update; the network query itself runs outside
                // the lock.
                if ((mCurrentTime - lastCheckTime) > 30 * 1000) {
                    this.networkStatus = p;
                    this.lastCheckTime = mCurrentTime;
                }
            }
        }

        if (IpLog.enabled) {
            long timeCost = SystemClock.elapsedRealtime() - mCurrentTime;
            IpLog.log("IPv6NetworkMonitor", "networkStatus = " + this.networkStatus
                    + ", isLTENetwork cost " + timeCost + " ms.");
        }

        // Broadcast updates change networkStatus without resetting lastCheckTime, so a poll can
        // still follow soon after a broadcast.
        return this.networkStatus == NetworkType.MOBILE_4G;
    }

    public final void registerReceiver(Context context) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Any registration failure is swallowed, leaving only the 30-second polling to update
            // the status.
            context.registerReceiver(this, intentFilter);
        } catch (Exception e) {
            // do nothing
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            this.networkStatus = DeliverUtils.getNetworkState(context);
            IpLog.log("IPv6NetworkMonitor", "receive CONNECTIVITY_ACTION intent, network status = " + this.networkStatus);
        }

    }


}
