/*
 * Stand-in for the log helper of AndroidPicker's WheelPicker library (cn.qqtheme.framework), which no registry
 * serves. Only the member the app calls.
 */
package cn.qqtheme.framework.util;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "AndroidPicker";

    private LogUtils() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
