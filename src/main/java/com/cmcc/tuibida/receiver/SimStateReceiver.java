/*
 * Throttles SIM state broadcasts. Broadcasts within 10 seconds of the last accepted one are
 * dropped. Otherwise the time is stored and key_need_get_phone_number is set to true.
 */
package com.cmcc.tuibida.receiver;

import app.prefs.PrefsStore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SimStateReceiver extends BroadcastReceiver {
    public static final String TAG = "SimStateReceiver";

    /**
     * Static, so every instance in the process shares one throttle window.
     */
    public static long lastReceiveTime = 0;

    @Override
    public void onReceive(Context context, Intent intent){
        String action = intent.getAction();
        Log.i(TAG, "action " + action);

        long currentTime = System.currentTimeMillis();
        if(currentTime - lastReceiveTime <= 10 * 1000){
            return;
        }else {
            lastReceiveTime = currentTime;
            PrefsStore.put(context, "key_need_get_phone_number", true);
        }
    }
}
