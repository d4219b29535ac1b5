package app.crash;

import android.content.Context;

/** App facts the crash SDK writes into its crash files. */
public final class AppInfo {
    private AppInfo() {
    }

    /** The versionName of the app, or "unknown". */
    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null || name.isEmpty() ? "unknown" : name;
        } catch (Exception e) {
            return "unknown";
        }
    }
}
