package app.storage;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

import app.http.util.HttpHelper;
import app.passport.helper.PassportHelper;

/**
 * App facts of the device-info payload: debuggable flag, signing-certificate SHA-1 and label.
 */
public class DeviceUtils {
    /** Whether the running app (PassportHelper.application) is debuggable; false before it is set. */
    public static boolean isDebuggable() {
        Context context = PassportHelper.application;
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Hex SHA-1 of the first signing certificate, or "" when unavailable. */
    public static String getSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            return HttpHelper.toHex(digest.digest(info.signatures[0].toByteArray()));
        } catch (Throwable th) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
        } catch (Throwable th) {
            return "";
        }
    }
}
