/*
 * Receives broadcasts and ignores them: onReceive has an empty body, so delivering an intent has
 * no effect.
 */
package org.velreren.android.pingback;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

@Deprecated
public class PingbackReceiver extends BroadcastReceiver {

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
