/*
 * Estimates server time by subtracting a stored offset from the local clock: with NET_TIME_DIFF
 * 3000, the result is 3 s behind currentTimeMillis.
 */
package app.device.util;

import android.os.SystemClock;

import com.iqiyi.flag.data.local.PrefSettings;

import okhttp3.OkHttpClient;

public final class NetTimeUtils {
    public static final NetTimeUtils INSTANCE = null;

    static {
        new OkHttpClient();
        SystemClock.elapsedRealtime();
    }

    public static final long getNetTime() {
        return System.currentTimeMillis() - PrefSettings.INSTANCE.getNET_TIME_DIFF();
    }
}
