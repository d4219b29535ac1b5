/*
 * Reads the SDK version and version name once from the application's manifest meta-data into
 * static fields, keeping their defaults when the data or a key is missing. load uses
 * double-checked locking on the volatile loaded flag. Concurrent callers wait for the first load
 * to finish, and later calls return at once.
 */
package k.b.a.d.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.util.AndroidException;

import pingback.log.PingbackLog;

/**
 * 从AndroidManifest的meta-data读取打点属性。
 *
 */

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class PingbackProperties {

    /**
     * 打点服务地址
     */
    public static String serverUrl = System.getProperty("flag.bi.url", "http://collector.example");
    /**
     * SDK版本。
     */
    public static volatile String sdkVersion = "-1";

    /**
     * 版本名。
     */
    public static volatile String versionName = ".unknown";

    /**
     * Set even when reading the meta-data failed, so a failed lookup is never retried.
     */
    public static volatile boolean loaded = false;

    public static void load(@NonNull Context context) {
        if (loaded) {
            return;
        }

        synchronized (PingbackProperties.class) {
            if (loaded) {
                return;
            }

            Bundle meta = null;
            PackageManager manager = context.getPackageManager();
            if (manager != null) {
                ApplicationInfo applicationInfo = null;
                try {
                    applicationInfo =
                            manager.getApplicationInfo(context.getPackageName(),
                                    PackageManager.GET_META_DATA);
                } catch (AndroidException | RuntimeException ex) {
                    PingbackLog.logError("PingbackManager.PingbackProperties", ex);
                }

                if (applicationInfo != null) {
                    meta = applicationInfo.metaData;
                }
            }

            // 加载meta-data
            if (meta != null) {
                // A missing key keeps the default.
                Object sdk = meta.get("pb_sdk_v");
                if (sdk != null) {
                    // String.valueOf accepts any stored type, so a numeric meta-data value such as
                    // 3 becomes "3".
                    sdkVersion = String.valueOf(sdk);
                }
                Object name = meta.get("pb_version_name");
                if (name != null) {
                    versionName = String.valueOf(name);
                }
            }

            loaded = true;
        }
    }
}
