/*
 * A BroadcastReceiver whose onReceive body is empty, so every intent delivered to it is accepted
 * and dropped.
 */
package com.iqiyi.daemonservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DaemonReceiver extends BroadcastReceiver {

    public static final String TAG = "DaemonReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
