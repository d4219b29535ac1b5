/*
 * Decides which vendor push services the device can use, from preferences, system properties,
 * installed packages and vendor SDK checks. isMiuiRom caches its result in default preferences.
 * The version helpers parse strings into floats by keeping only digits and dots and reading the
 * first two parts. PushTaskManager and PushNegotiationTask call these checks, each in its own
 * order, to pick a channel code.
 */
package push;

import app.common.util.AppUtilsKt;
import app.net.util.CommonUtils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.mcssdk.PushManager;
import com.vivo.push.PushClient;


import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Properties;

public class PushSupportUtils {
    public static boolean isMiuiRom(Context context) {
        boolean isMiuiRom = false;
        // Only a cached true returns early; a cached false is checked again on each call.
        if (AppUtilsKt.getDefaultPrefs(context).contains("KEY_SHOW_USE_MIUI_PUSH") && AppUtilsKt.getDefaultPrefs(context).getBoolean("KEY_SHOW_USE_MIUI_PUSH", false)) {
            return true;
        }
        Properties properties = new Properties();
        FileInputStream fileInputStream = null;
        try {
            // Reads build.prop under the system root directory; any one of the three keys below
            // marks the ROM.
            fileInputStream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));

            properties.load(fileInputStream);
            if (properties.getProperty("ro.miui.ui.version.code", null) != null || properties.getProperty("ro.miui.ui.version.name", null) != null || properties.getProperty("ro.miui.internal.storage", null) != null) {
                isMiuiRom = true;
            }
            // The result is cached whether true or false, though only true skips the check next
            // time.
            AppUtilsKt.getDefaultPrefs(context).edit().putBoolean("KEY_SHOW_USE_MIUI_PUSH", isMiuiRom).commit();
        } catch (IOException ex) {
            // build.prop could not be read, fall back to getprop
            Process process = null;
            BufferedReader bufferedReader = null;
            try {
                // Asks getprop for one key; any non-empty first line counts as a match.
                process = Runtime.getRuntime().exec("getprop ro.miui.ui.version.code");
                bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String miuiUiVersionCode = bufferedReader.readLine();
                if (miuiUiVersionCode != null && miuiUiVersionCode.length() > 0) {
                    Log.i("PushSdkUtils", "miui.ui.version.code:" + miuiUiVersionCode);
                    isMiuiRom = true;
                } else {
                    Log.e("PushSdkUtils", "miui.ui.version.code is null");
                }
                AppUtilsKt.getDefaultPrefs(context).edit().putBoolean("KEY_SHOW_USE_MIUI_PUSH", isMiuiRom).commit();
            } catch (Exception e2) {
                Log.e("PushSdkUtils", "error occurs!");
                e2.printStackTrace();
            } finally {
                CommonUtils.closeQuietly(bufferedReader);
                if (process != null) {
                    process.destroy();
                }
            }
        } catch (Throwable ignored) {
            // any other failure keeps the current result
        } finally {
            // The stream is closed on every path, including after the getprop fallback.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isMiuiRom;
    }

    public static boolean isHuaweiPushSupported(Context context) {
        boolean success;

        float emuiVer = getEmuiVersion();
        float hmsVer = 0.0f;
        // parseFloat("5.1") yields the same float as the literal 5.1f, so version 5.1 passes.
        if (emuiVer >= 5.1f) {
            String hmsVerStr = getHMSVersion(context);
            Log.i("PushSdkUtils", "get HMS version is:" + hmsVerStr);
            if (!TextUtils.isEmpty(hmsVerStr)) {
                // Keeps digits and dots only, then reads the first two parts, so "3.0.1" and
                // "v3.0" both give 3.0.
                String v = hmsVerStr.replaceAll("[^.\\d]", "");
                Log.i("PushSdkUtils", "v is: " + v);
                if (v != null && v.length() > 0) {
                    String[] vs = v.split("\\.");
                    if (vs != null && vs.length > 0) {
                        if (vs.length == 1) {
                            hmsVer = Float.parseFloat(vs[0]);
                        } else {
                            hmsVer = Float.parseFloat(vs[0] + "." + vs[1]);
                        }
                    }
                }
            }
            Log.i("PushSdkUtils", "get hmsVersion result is :" + hmsVer);
            if (hmsVer >= 3.0f) {
                success = true;
            } else {
                success = false;
            }
        } else {
            success = false;
        }
        return success;
    }

    public static boolean isOppoPushSupported(Context context) {
        // Delegates to the push SDK's own support check.
        return PushManager.isSupportPush(context);
    }

    public static boolean isVivoPushSupported(Context context) {
        // Delegates to the push SDK's own support check.
        return PushClient.getInstance(context).isSupport();
    }

    /**
     * 返回Emui版本, 获取失败时为-1.0.
     *
     * @return Emui版本号
     */
    private static float getEmuiVersion() {
        // -1.0 stays the result on any failure, which is below the 5.1 threshold used by
        // isHuaweiPushSupported.
        float emuiVersion = -1.0f;
        final String errorMsg = " getEmuiVersion wrong";
        String emuiVersionTag = "ro.build.version.emui";
        try {
            // SystemProperties is not in the public SDK, so it is reached by reflection; get is
            // static, so the receiver passed to invoke is ignored.
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getDeclaredMethod("get", String.class);
            String version = (String) method.invoke(clz, emuiVersionTag);
            Log.i("PushSdkUtils", "get EMUI version is:" + version);
            if (!TextUtils.isEmpty(version)) {
                if (version.contains("EmotionUI")) {
                    // A value naming EmotionUI but holding no digits ends as 0; any digits present
                    // overwrite this below.
                    emuiVersion = 0f;
                }
                String v = version.replaceAll("[^.\\d]", "");
                if (v != null && v.length() > 0) {
                    // E.g. "EmotionUI_5.1.1" becomes "5.1.1" and then 5.1; a value made only of
                    // dots splits into no parts and keeps the earlier result.
                    String[] vs = v.split("\\.");
                    if (vs != null && vs.length > 0) {
                        if (vs.length == 1) {
                            emuiVersion = Float.parseFloat(vs[0]);
                        } else {
                            emuiVersion = Float.parseFloat(vs[0] + "." + vs[1]);
                        }
                    }

                }
            }

        } catch (ClassNotFoundException e) {
            Log.e("PushSdkUtils", errorMsg + ", ClassNotFoundException");
        } catch (LinkageError e) {
            Log.e("PushSdkUtils", errorMsg + ", LinkageError");
        } catch (NoSuchMethodException e) {
            Log.e("PushSdkUtils", errorMsg + ", NoSuchMethodException");
        } catch (NullPointerException e) {
            Log.e("PushSdkUtils", errorMsg + ", NullPointerException");
        } catch (NumberFormatException e) {
            Log.e("PushSdkUtils", errorMsg + ", NumberFormatException");
        } catch (Exception e) {
            Log.e("PushSdkUtils", errorMsg);
        }

        return emuiVersion;
    }

    /**
     * Returns the versionName of the package named below, or "" when it is absent or the lookup
     * fails, never null.
     */
    private static String getHMSVersion(Context context) {
        String version = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo("com.huawei.hwid", 0);
            if (packageInfo != null) {
                version = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException ex) {
            // do nothing
        } catch (RuntimeException e) {
            // do nothing
        }
        if (null == version) {
            version = "";
        }
        return version;
    }
}
