package org.velreren.context;

import android.content.Context;
import android.text.TextUtils;

import app.router.system.DeviceUtil;
import app.router.system.FileUtil;

/**
 * Process-wide context, process and device-id facade. AppBootstrap.init2 stores the application
 * through init(application) before any other part asks for it.
 */
public class EltaRio {

    public static Context appContext;

    /**
     * Stamp sent by the passport config, made once from the application context.
     */
    public static String stamp;

    public static void init(Context context) {
        if (context != null) {
            appContext = getApplicationContext(context);
        }
    }

    public static void ensureInit(Context context) {
        if (appContext == null) {
            init(context);
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * The application context, or the given context when it has none.
     */
    public static Context getApplicationContext(Context context) {
        Context application = context.getApplicationContext();
        return application != null ? application : context;
    }

    /**
     * The name of this process.
     */
    public static String getProcessName(Context context) {
        return FileUtil.getProcessName(context);
    }

    /**
     * The main process is the one named after the package.
     */
    public static boolean isMainProcess(Context context) {
        return TextUtils.equals(getProcessName(context), context.getPackageName());
    }

    /**
     * The Wi-Fi MAC, else that of the wlan0 or eth0 interface; empty when none can be read.
     */
    public static String getMacAddress(Context context) {
        return DeviceUtil.getWifiMac(getApplicationContext(context));
    }

    public static String getImei(Context context) {
        return DeviceUtil.getImei(context);
    }

    public static String getIMEI(Context context) {
        return getImei(context);
    }

    public static String getAndroidId(Context context) {
        return DeviceUtil.getAndroidId(context);
    }
}
