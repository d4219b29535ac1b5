/*
 * Captures a context, a directory and a delete flag at construction. When run, it reads the basic
 * network type and either hands off to uploadLogs or logs a warning and returns.
 */
package app.log3;

import android.content.Context;
import android.util.Log;

import app.device.util2.NetworkTypeKt;

public final class UploadTask implements Runnable {
    public final Context context;
    public final String logDir;
    public final boolean deleteOnSuccess;

    public UploadTask(Context context2, String str, boolean z) {
        this.context = context2;
        this.logDir = str;
        this.deleteOnSuccess = z;
    }

    @Override
    public void run() {
        // Read when the thread runs, not when the task is built, so it reflects the network at
        // that moment.
        int basicNetworkType = NetworkTypeKt.getBasicNetworkType(this.context);
        Log.d("LogUtils", "net type = " + basicNetworkType);
        // only Wi-Fi (1) or Ethernet (3) networks upload
        if (basicNetworkType != 1 && basicNetworkType != 3) {
            Log.w("LogUtils", "Non-Wifi or Non-Ethernet network, skip upload");
            return;
        }
        LogUploader.uploadLogs(this.logDir, this.deleteOnSuccess);
    }
}
