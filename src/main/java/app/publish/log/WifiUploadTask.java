/*
 * Runs a log upload only on certain networks. It reads the network type from NetworkUtils and logs
 * it. When the type is 1 or 3, it calls PublishLog.uploadLogFiles with the path and flag given at
 * construction; otherwise it logs a warning and returns.
 */
package app.publish.log;

import android.util.Log;

import app.upload.core.EnvironmentInfo;

public final class WifiUploadTask implements Runnable {
    public final boolean flag;
    public final String path;

    public WifiUploadTask(String path, boolean flag) {
        this.path = path;
        this.flag = flag;
    }

    @Override
    public final void run() {
        EnvironmentInfo environmentInfo = EnvironmentInfo.INSTANCE;
        int networkType = NetworkUtils.getNetworkType(EnvironmentInfo.getAppContext());
        StringBuilder sb = new StringBuilder();
        sb.append("net type = ");
        sb.append(networkType);
        Log.d("PublishLog", sb.toString());
        if (networkType == 1 || networkType == 3) {
            PublishLog publishLog = PublishLog.INSTANCE;
            publishLog.uploadLogFiles(this.path, this.flag);
            return;
        }
        Log.w("PublishLog", "Non-Wifi or Non-Ethernet network, skip upload");
    }
}
