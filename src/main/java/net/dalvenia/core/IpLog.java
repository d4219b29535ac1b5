/*
 * Sends debug messages to Log.d only while the static enabled flag is on; it starts off.
 */
package net.dalvenia.core;

import android.util.Log;

public class IpLog {

    public static boolean enabled = false;

    public static void log(String tag, String msg) {

        if (!enabled)
            return;

        Log.d(tag, msg);

    }
}
