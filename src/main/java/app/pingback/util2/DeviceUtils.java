/*
 * Collects device and session values for pingback parameters. Most lookups read the app context
 * from DeliverUtils.context and return "" rather than null when the context is missing or the
 * system gives nothing. Android ID, IMEI, MAC and version name are cached in volatile static
 * fields, and only a non-empty cached value short-circuits the lookup. Session getters first call
 * SessionManager.ensureSession and then read its static fields.
 */
package app.pingback.util2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.IOException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;

import app.device.DeliverUtils;
import app.deviceid.DeviceIdManager;
import app.ids.oaid.OaidManager;
import pingback.log.PingbackLog;

@SuppressWarnings("WeakerAccess")
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DeviceUtils {

    public static final String TAG = "a";

    // -----------------------------
    // Android ID
    // -----------------------------

    public static volatile String androidId = null;

    /**
     * Get Android ID, which is a 16 digital HEX string, and unique to DEVICE.
     *
     * @return ANDROID_ID, or a blank String if not founded.
     * @see Settings.Secure#ANDROID_ID
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        // An empty cache means a retry: a lookup that yields "" is stored but repeated on the next
        // call.
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        Context context = DeliverUtils.context;
        // Without an app context nothing is cached, so a call made after initialisation can still
        // succeed.
        if (context == null) {
            return "";
        }

        try {
            androidId = Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID
            );
        } catch (SecurityException ignored) {
            androidId = "";
        }

        // Settings.Secure.getString returns null when the setting is absent, and this keeps the
        // result non-null.
        if (androidId == null) {
            androidId = "";
        }

        return androidId;
    }

    // -----------------------------
    // Device ID
    // -----------------------------

    @NonNull
    public static String appendSessionSeq(String de) {
        // For example, de "abc" with session seq 3 gives "abc.3". The seq is 0 right after the
        // main process creates a session.
        SessionManager.ensureSession();
        return de + '.' + SessionManager.sessionSeq;
    }

    // -----------------------------
    // citime
    // -----------------------------

    public static long getSessionTime() {
        SessionManager.ensureSession();
        // This stays -1 when no session has been created or restored in this process.
        return SessionManager.citime;
    }

    // -----------------------------
    // Session ID
    // -----------------------------

    @NonNull
    public static String getSessionId() {
        SessionManager.ensureSession();
        return SessionManager.sessionId == null ? "" : SessionManager.sessionId;
    }

    // -----------------------------
    // IMEI
    // -----------------------------

    /*
     * [Permission Required]
     * android.permission.READ_PHONE_STATE
     */
    public static volatile String imei = null;

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        // Above SDK 28 the device ID is not read at all, and "" is returned before the cache is
        // consulted.
        if (Build.VERSION.SDK_INT > 28) {
            return "";
        }
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }

        Context context = DeliverUtils.context;
        if (context == null) {
            return "";
        }

        String _imei = "";
        // The permission is checked first, so the TelephonyManager call is made only when granted;
        // a SecurityException is still caught and logged.
        if (hasPermission(context.getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE)) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    _imei = tm.getDeviceId();
                }
            } catch (SecurityException e) {
                PingbackLog.logError(TAG, e);
            }
        }
        if (_imei == null) {
            _imei = "";
        }

        imei = _imei;

        return imei;
    }

    // -----------------------------
    // Hardware MAC address
    // -----------------------------

    /**
     * [Permission Required]<br />
     * android.permission.ACCESS_WIFI_STATE
     */
    public static volatile String macAddress = null;
    /**
     * These are treated as placeholder values: a MAC equal to either one sends getMacAddress to
     * the network-interface fallback.
     */
    public static final ArrayList<String> invalidMacs;
    static {
        invalidMacs = new ArrayList<>(2);
        invalidMacs.add("02:00:00:00:00:00");
        invalidMacs.add("0");
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getMacAddress() {
        // Same SDK cut-off and caching rules as getImei.
        if (Build.VERSION.SDK_INT > 28) {
            return "";
        }
        if (!TextUtils.isEmpty(macAddress)) {
            return macAddress;
        }

        Context context = DeliverUtils.context;
        if (context == null) {
            return "";
        }

        String mac = "";
        if (hasPermission(context, android.Manifest.permission.ACCESS_WIFI_STATE)) {
            try {
                WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifi != null) {
                    WifiInfo wifiInfo = wifi.getConnectionInfo();
                    if (wifiInfo != null) {
                        mac = wifiInfo.getMacAddress();
                    }
                }
            } catch (SecurityException e) {
                PingbackLog.logError(TAG, e);
            }
        }

        // "02:00:00:00:00:00" maybe.
        if (TextUtils.isEmpty(mac) || invalidMacs.contains(mac)) {
            // The fallback tries wlan0, then eth0 only if wlan0 gave nothing. An IOException
            // (SocketException included) or a SecurityException here yields "".
            try {
                mac = getMacByInterface("wlan0");
                PingbackLog.logVerbose(TAG, "getMacAddrByInterfaceName: wlan0", mac);
                if (TextUtils.isEmpty(mac)) {
                    mac = getMacByInterface("eth0");
                    PingbackLog.logVerbose(TAG, "getMacAddrByInterfaceName: eth0", mac);
                }
            } catch (IOException | SecurityException e) {
                PingbackLog.logError(TAG, e);
                mac = "";
            }
        }

        if (mac == null) {
            mac = "";
        }

        macAddress = mac;

        return macAddress;
    }

    // -----------------------------
    // Android OS version
    // -----------------------------

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    // -----------------------------
    // Device model
    // -----------------------------

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    // -----------------------------
    // Version name
    // -----------------------------

    public static volatile String versionName = null;

    public static String getVersionName() {
        // Unlike the other caches, versionName is assigned only by a successful package lookup.
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }

        Context context = DeliverUtils.context;
        if (context == null) {
            return "";
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // Flag 0 asks for this app's basic PackageInfo without extra sections.
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                if (packageInfo != null) {
                    // This assigns and returns in one step, so the next call hits the cache when
                    // the name is non-empty.
                    return (versionName = packageInfo.versionName);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup is logged and falls through to "" without caching.
            PingbackLog.logError(TAG, e);
        }

        return "";
    }

    // -----------------------------
    // IQID
    // -----------------------------

    /**
     * @return Device Id, or blank string {@code ""} if not found.
     */
    @NonNull
    public static String getIqid(Context context) {
        if (context == null) {
            return "";
        }
        // This is not cached: each call asks DeviceIdManager again and maps null to "".
        String iqid = DeviceIdManager.getCloudId(context);
        if (iqid == null) {
            iqid = "";
        }
        return iqid;
    }

    // -----------------------------
    // UDID
    // -----------------------------

    @NonNull
    public static String getUdid(Context context) {
        if (context == null) {
            return "";
        }
        // Same pattern as getIqid, using DeviceIdManager.getDeviceId.
        String udid = DeviceIdManager.getDeviceId(context);
        if (udid == null) {
            udid = "";
        }
        return udid;
    }

    // -----------------------------
    // Utils
    // -----------------------------

    public static String getMacByInterface(String interfaceName) throws SocketException {
        // Scans the network interfaces for an exact name match and formats its hardware address as
        // colon-separated uppercase hex.
        if (TextUtils.isEmpty(interfaceName)) {
            return "";
        }

        Enumeration<NetworkInterface> interfaceEnum = NetworkInterface.getNetworkInterfaces();
        NetworkInterface interfaceItem;
        String name;
        byte[] addr;
        while (interfaceEnum.hasMoreElements()) {
            interfaceItem = interfaceEnum.nextElement();
            name = interfaceItem.getName();
            if (!TextUtils.isEmpty(name) && name.equals(interfaceName)) {
                addr = interfaceItem.getHardwareAddress();
                // A matching interface without a hardware address is skipped and the scan goes on.
                // If nothing usable is found, the result is "".
                if (addr == null || addr.length == 0) {
                    continue;
                }
                StringBuilder buf = new StringBuilder();
                for (byte b : addr) {
                    // Each byte becomes two hex digits plus a colon: bytes {0x0A, (byte) 0xFF}
                    // build "0A:FF:", and the trailing colon is then removed to give "0A:FF".
                    buf.append(String.format("%02X:", b));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString();
            }
        }

        return "";
    }

    /**
     * True only for a non-null context and a non-empty permission name that is granted to this
     * process's pid and uid.
     */
    public static boolean hasPermission(Context context, String permission) {
        //noinspection ConstantConditions
        return (context != null)
                && (!TextUtils.isEmpty(permission))
                && (PackageManager.PERMISSION_GRANTED == context.checkPermission(
                permission, android.os.Process.myPid(), android.os.Process.myUid()));
    }

    @NonNull
    public static String generateSessionId() {
        // The random value lies in [100000000000, 999999999999), which falls between 36^7 and
        // 36^8, so randomPart always has eight base-36 digits.
        final long minRandom = 100_000_000_000L;
        final long maxRandom = 999_999_999_999L;
        long random = (long) (minRandom + Math.random() * (maxRandom - minRandom));

        long timestamp = System.currentTimeMillis();

        String randomPart = Long.toString(random, 36);
        // The time part offsets the current millisecond clock by the same random value, and the id
        // is the time part followed by the random part.
        String timePart = Long.toString(timestamp + random, 36);

        return (timePart + randomPart).toLowerCase();
    }

    @NonNull
    public static String getOaid(Context context) {
        if (context == null) {
            return "";
        }
        // Same null-to-empty mapping as getIqid, delegating to OaidManager.
        String oaid = OaidManager.getOaid(context);
        if (oaid == null) {
            oaid = "";
        }
        return oaid;
    }
}
