/*
 * Keeps an offset between this device's clock and a server clock. sync fetches the server time
 * over HTTP and stores server time minus local time, in milliseconds, in preferences.
 * getStandardTime adds that stored offset to the local clock.
 */
package com.iqiyi.hcim.utils;

import android.content.Context;

import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.http.HCHttpActions;

import im.service.tasks.SyncTimeTask;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class StandardTimeUtils {

    public static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());

    public static long getStandardTime() {
        Context context = HCSDK.INSTANCE.getSDKContext();
        long timeDiff = HCPrefUtils.getTimeDiff(context);
        return System.currentTimeMillis() + timeDiff;
    }

    public static void sync(final Context context) {
        try {
            long serviceTime = HCHttpActions.getStandardTime();
            // A server time of zero counts as no answer, so the offset stored earlier is kept.
            if (serviceTime != 0) {
                // Example: server 1000500 and local 1000000 give a diff of 500, so later
                // getStandardTime calls add 500 ms.
                long diff = serviceTime - System.currentTimeMillis();
                L.d("StandardTimeUtils sync, diff: " + diff);
                HCPrefUtils.setTimeDiff(context, diff);
            }
        } catch (Throwable e) {
            // Any failure, network errors included, is only logged; the stored offset stays as it
            // was.
            L.e("StandardTimeUtils sync", e);
        }
    }

    public static void syncTimeDiff(final Context context) {
        // Runs the task on its own thread named sync-time-diff, so the caller does not block.
        Thread thread = new Thread(new SyncTimeTask(context), "sync-time-diff");
        thread.start();
    }

}
