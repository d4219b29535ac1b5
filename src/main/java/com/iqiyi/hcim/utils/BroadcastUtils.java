/*
 * Wraps LocalBroadcastManager to send in-process broadcasts for an action, optionally carrying a
 * Bundle, a text string under "text" or an int under "state_code". The send overloads pass the
 * context straight to LocalBroadcastManager.getInstance. sendTo sends a bare action, skips a null
 * context and catches any exception from sending.
 */
package com.iqiyi.hcim.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.iqiyi.hcim.constants.XmppStatus;

public class BroadcastUtils {
    public static final String STATUS = "state_code";
    public static final String TEXT = "text";

    public static final String BUNDLE = "bundle";

    public static void send(Context context, Bundle bundle, String action) {
        Intent intent = new Intent(action);
        // putExtras copies every entry of the bundle into the intent under its own key.
        intent.putExtras(bundle);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void send(Context context, String str, String action) {
        Intent intent = new Intent(action);
        intent.putExtra(TEXT, str);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void send(Context context, int stateCode, String action) {
        Intent intent = new Intent(action);
        intent.putExtra(STATUS, stateCode);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Deprecated
    public static void send(Context context, String action) {
        Intent intent = new Intent(action);
        // This deprecated overload always attaches XmppStatus.OK under STATUS, whatever the
        // outcome it reports.
        intent.putExtra(STATUS, XmppStatus.OK);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendTo(Context context, String action) {
        // Logged even when context is null and nothing is actually sent.
        L.d("Broadcast sendTo: " + action);

        Intent intent = new Intent(action);

        if (context != null) {
            try {
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } catch (Exception e) {
                L.e("Broadcast sendTo: " + e.toString());
                e.printStackTrace();
            }
        }
    }
}
