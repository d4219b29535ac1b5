/*
 * Reads device identifiers: Bluetooth and Wi-Fi MAC addresses, the Android ID, serial number,
 * IMEI, subscriber ID and a CUID from an external library, plus a check of one system property.
 * Every identifier getter except getCuid ends by mapping a null or empty value to an empty string,
 * and exceptions are printed rather than thrown. Getters guarded by a runtime permission check it
 * first, comparing against PERMISSION_GRANTED (0). The two MAC getters share invalidAddresses to
 * reject placeholder values and then try a second source.
 */
package app.router.system;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RestrictTo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.common.util.CommonParam;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DeviceUtil {

    /**
     * Placeholder values that count as no address; matching is exact and case-sensitive, so only
     * these literal strings are rejected.
     */
    public static final List<String> invalidAddresses = new ArrayList<>();

    static {
        invalidAddresses.add("02:00:00:00:00:00");
        invalidAddresses.add("00:00:00:00:00:00");
        invalidAddresses.add("0");
    }

    @SuppressLint("MissingPermission")
    public static String getBluetoothMac(Context applicationContext) {
        // Without the permission the adapter is not queried, but the reflective fallback below
        // still runs.
        boolean readable = android.support.v4.content.ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.BLUETOOTH) == 0;
        String strBluetoothId = "";
        BluetoothAdapter defaultBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (readable && defaultBluetoothAdapter != null) {
            try {
                strBluetoothId = defaultBluetoothAdapter.getAddress();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when the permission is missing, the adapter is absent, the call threw, or it
        // returned null, empty or a placeholder.
        if (TextUtils.isEmpty(strBluetoothId) || invalidAddresses.contains(strBluetoothId)) {
            // Fall back to the adapter's hidden service via reflection.
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            try {
                strBluetoothId = "";
                // Reads the adapter's private mService field and calls its getAddress; with no
                // default adapter the NullPointerException from getClass is caught and the result
                // stays empty.
                Field mServiceField = bluetoothAdapter.getClass().getDeclaredField("mService");
                mServiceField.setAccessible(true);
                Object mService = mServiceField.get(bluetoothAdapter);
                if (mService != null) {
                    Method getAddress = mService.getClass().getDeclaredMethod("getAddress");
                    String resultBt = (String) getAddress.invoke(mService);
                    strBluetoothId = resultBt;
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        return TextUtils.isEmpty(strBluetoothId) ? "" : strBluetoothId;
    }

    @SuppressLint("MissingPermission")
    public static String getWifiMac(Context applicationContext) {
        boolean readable = android.support.v4.content.ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_WIFI_STATE) == 0;
        String strWifiId = "";
        if (readable) {
            try {
                WifiManager wManager = (WifiManager) applicationContext.getSystemService(Context.WIFI_SERVICE);
                strWifiId = "";
                if (wManager != null) {
                    WifiInfo wInfo = wManager.getConnectionInfo();
                    if (wInfo != null) {
                        strWifiId = wInfo.getMacAddress();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Falls back to the kernel interfaces, trying wlan0 first and eth0 only when wlan0 gives
        // no address.
        if (TextUtils.isEmpty(strWifiId) || invalidAddresses.contains(strWifiId)) {
            strWifiId = "";
            try {
                strWifiId = getMacByInterface("wlan0");
                if (TextUtils.isEmpty(strWifiId)) {
                    strWifiId = getMacByInterface("eth0");
                }
            } catch (SocketException e3) {
                e3.printStackTrace();
            }
        }
        return TextUtils.isEmpty(strWifiId) ? "" : strWifiId;
    }

    public static String getAndroidId(Context context) {
        String id = "";
        try {
            // "android_id" is the key behind Settings.Secure.ANDROID_ID.
            id = Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(id) ? "" : id;
    }

    /**
     * Scans all network interfaces for an exact name match and formats the first match that has a
     * hardware address; a match without an address is skipped, and no usable match gives an empty
     * string. SocketException from the enumeration is left to the caller.
     */
    public static String getMacByInterface(String interfaceName) throws SocketException {
        String hardwareAddress;
        if (TextUtils.isEmpty(interfaceName)) {
            return "";
        }
        Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
        while (networkInterfaces.hasMoreElements()) {
            NetworkInterface networkInterface = networkInterfaces.nextElement();
            String name = networkInterface.getName();
            if (!TextUtils.isEmpty(name) && name.equals(interfaceName)) {
                byte[] address = networkInterface.getHardwareAddress();
                if (address != null && address.length != 0) {
                    StringBuilder buffer = new StringBuilder();
                    for (byte b : address) {
                        // %02X prints a byte as two uppercase hex digits using its unsigned value,
                        // so bytes 0x0A and (byte) 0xFF build "0A:FF:" and the trailing colon is
                        // then removed to give "0A:FF".
                        buffer.append(String.format("%02X:", Byte.valueOf(b)));
                    }
                    if (buffer.length() > 0) {
                        buffer.deleteCharAt(buffer.length() - 1);
                    }
                    hardwareAddress = buffer.toString();
                    return hardwareAddress;
                }
            }
        }
        hardwareAddress = "";
        return hardwareAddress;
    }

    public static boolean isEmui() {
        boolean isEmui = false;
        try {
            // SystemProperties is not public API, so its get(String) is reached by reflection; any
            // failure leaves the result false.
            Method getMethod = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class);
            getMethod.setAccessible(true);
            String sysEmui = (String) getMethod.invoke(null, "ro.build.version.emui");
            // Only presence matters: any non-empty value of this property yields true.
            if (!TextUtils.isEmpty(sysEmui))
                isEmui = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEmui;
    }

    /**
     * Starts true and is set false after the first failed getCUID call; nothing here sets it back,
     * so later calls return an empty string without touching the library.
     */
    public static volatile boolean cuidAvailable = true;
    public static String getCuid(Context context) {
        String id = "";
        try {
            if (cuidAvailable) {
                id = CommonParam.getCUID(context);
            }
            // Reached only when nothing was thrown; the flag is cleared only on the catch paths
            // below, which both behave the same.
            return id;
        }catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }catch (Throwable e) {
            e.printStackTrace();
        }
        // Stop querying once the CUID library has failed.
        cuidAvailable = false;
        return id;
    }

    @SuppressLint("MissingPermission")
    public static String getSerial(Context context) {
        String serial = "";
        boolean permissionOk;
        try {
            permissionOk = android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == 0;
            // Build.getSerial needs API 26 and READ_PHONE_STATE; otherwise the deprecated
            // Build.SERIAL field is used, and it also backs up an empty getSerial result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && permissionOk) {
                serial = Build.getSerial();
                if (TextUtils.isEmpty(serial)) {
                    serial = Build.SERIAL;
                }
            } else {
                serial = Build.SERIAL;
            }
        } catch (Exception e) {
            // A thrown exception leaves serial at its last assigned value, which is empty if
            // getSerial itself threw.
            e.printStackTrace();
        }
        return TextUtils.isEmpty(serial) ? "" : serial;
    }

    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        String deviceId;
        boolean readable = (android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == 0);
        if (readable) {
            deviceId = "";
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    deviceId = tm.getDeviceId();
                    // getImei exists only from API 26, so older versions return whatever
                    // getDeviceId gave.
                    if (TextUtils.isEmpty(deviceId) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Log.w("DeviceUtil", "imei is null on " + Build.VERSION.SDK_INT + ", fallback to use getImei() method");

                        deviceId = tm.getImei();
                    }
                } else {
                    deviceId = "";
                }
            } catch (Exception e) {
                // If getImei throws, the getDeviceId value is kept; if the service lookup throws,
                // the empty string set above is kept.
                e.printStackTrace();
            }
        } else {
            deviceId = "";
        }
        return TextUtils.isEmpty(deviceId) ? "" : deviceId;
    }

    @SuppressLint("MissingPermission")
    public static String getSubscriberId(Context context) {
        String subscriberId = "";
        // Without READ_PHONE_STATE the telephony service is not queried and an empty string is
        // returned.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == 0) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    subscriberId = tm.getSubscriberId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return TextUtils.isEmpty(subscriberId) ? "" : subscriberId;
    }
}
