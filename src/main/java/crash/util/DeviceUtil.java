/*
 * Collects device and app facts for crash reports and supplies file copy and close helpers. Model,
 * OS version and IMEI are stored in public static fields after the first read. Later calls return
 * the stored value for as long as DeliverUtils.isNullString does not reject it. isLowMemory
 * depends on getModel, and getImei depends on isLowMemory. Failures are swallowed and turned into
 * fallback values such as "unknown", "" or false instead of being thrown.
 */
package crash.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;

import app.device.DeliverUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 获取设备信息
 */

public class DeviceUtil {

    static {
        char[] digits = { '0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };   // hex
    }

    /**
     * Returns false without touching the destination if either file is null or the source does not
     * exist.
     */
    public static boolean copyFile(File _srcFile, File _dstFile) {
        if(_srcFile == null || _dstFile == null || !_srcFile.exists()) {
            return false;
        }
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            // Any existing destination is removed first, so a failed copy can leave no destination
            // file or a partial one.
            if(_dstFile.exists()) {
                _dstFile.delete();
            }
            inputStream  = new FileInputStream(_srcFile);
            outputStream = new FileOutputStream(_dstFile);
            byte[] buffer = new byte[1024*4];
            int len;
            // read returns -1 at end of stream, which ends the loop. Data moves in 4 KB chunks.
            while((len = inputStream.read(buffer)) >= 0) {
                outputStream.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    // Flushing and then syncing the descriptor forces the bytes to storage before
                    // close, so the copy survives a crash right after this returns.
                    outputStream.getFD().sync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            closeQuietly(outputStream);
            closeQuietly(inputStream);
        }
    }

    /**
     * `close` a closeable without cares about the exceptions,
     * just finish what we need to do.
     * @param closeable
     *          the target instance.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {}
        }
    }

    public static String getProcessName(final Context context) {
        try {
            final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // A missing ActivityManager or process list falls through to "unknown" instead of
            // failing.
            final List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am != null ? am.getRunningAppProcesses() : null;
            final int mypid = Process.myPid();
            if (runningAppProcesses != null) {
                // The current process is found by matching its pid against the running app
                // processes.
                for (ActivityManager.RunningAppProcessInfo p : runningAppProcesses) {
                    if (p.pid == mypid)
                        return p.processName;
                }
            }
        } catch (Exception e) {
        }
        return "unknown";
    }

    public static String imei;
    public static String getImei(final Context context) {
        if (!DeliverUtils.isNullString(imei)) {
            return imei;
        }

        // On the one device model that isLowMemory recognizes, the telephony lookup is skipped and
        // an empty string is stored instead.
        boolean low = isLowMemory();
        String iemi = "";
        if (!low && context != null) {
            try {
                boolean permissionGranted = false;
                try {
                    // The phone-state permission is checked for this process's own pid and uid. If
                    // the check throws, it counts as not granted.
                    permissionGranted = (PackageManager.PERMISSION_GRANTED == context.checkPermission("android.permission.READ_PHONE_STATE", Process.myPid(), Process.myUid()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (permissionGranted) {
                    iemi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                }
            } catch (Throwable e) {
            }
        }
        // Whatever was obtained is stored, including an empty string or a null device id. Whether
        // a later call tries again depends on how DeliverUtils.isNullString treats that stored
        // value.
        imei = iemi;
        return imei;
    }

    public static String model;    //设备型号
    public static String getModel() {
        if (!DeliverUtils.isNullString(model)) {
            return model;
        }
        model = android.os.Build.MODEL;
        return model;
    }

    public static String osVersion;
    public static String getOsVersion() {
        if (!DeliverUtils.isNullString(osVersion)) {
            return osVersion;
        }
        osVersion = Build.VERSION.RELEASE;
        return osVersion;
    }

    /**
     * get version through the package manager
     */
    public static String getAppVersion(Context ctx) {
        // A null context, a failed package lookup or any other exception all lead to an empty
        // string. A package without a versionName yields null instead.
        String version = "";
        if (ctx == null) {
            return version;
        }
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static boolean isLowMemory() {
        // Compares the model against one fixed string. Every other model counts as not low memory.
        return "m201_512m".equals(getModel());
    }
}
