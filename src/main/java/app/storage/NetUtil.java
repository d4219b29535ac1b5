package app.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;

/**
 * Telephony, Wi-Fi and screen values of the device-info payload, with the per-process caches the
 * payload builder fills. Lookups that fail or lack permission give "".
 */
public class NetUtil {
    public static String deviceToken = "";
    public static String cachedAndroidId = "";
    public static int cachedRamSize = 0;
    public static String cachedArch = "";

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /** "width*height" in pixels. */
    public static String getScreenSize(Context context) {
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            return metrics.widthPixels + "*" + metrics.heightPixels;
        } catch (Throwable th) {
            return "";
        }
    }

    /** "lac||cid" of the serving cell. */
    public static String getCellId(Context context) {
        String[] location = getCellLocation(context);
        return location[0] + "||" + location[1];
    }

    /** LAC (or CDMA system id) then CID (or base station id); empty strings when unknown. */
    @SuppressLint("MissingPermission")
    public static String[] getCellLocation(Context context) {
        String[] result = new String[]{"", ""};
        try {
            CellLocation location = telephony(context).getCellLocation();
            if (location instanceof GsmCellLocation) {
                result[0] = String.valueOf(((GsmCellLocation) location).getLac());
                result[1] = String.valueOf(((GsmCellLocation) location).getCid());
            } else if (location instanceof CdmaCellLocation) {
                result[0] = String.valueOf(((CdmaCellLocation) location).getSystemId());
                result[1] = String.valueOf(((CdmaCellLocation) location).getBaseStationId());
            }
        } catch (Throwable th) {
            // no permission or no radio
        }
        return result;
    }

    public static int getSimState(Context context) {
        try {
            return telephony(context).getSimState();
        } catch (Throwable th) {
            return 0;
        }
    }

    /** Subtype of the active network, or -1 when there is none. */
    @SuppressLint("MissingPermission")
    public static int getNetworkSubtype(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info == null ? -1 : info.getSubtype();
        } catch (Throwable th) {
            return -1;
        }
    }

    public static String getSimOperator(Context context) {
        try {
            return orEmpty(telephony(context).getSimOperator());
        } catch (Throwable th) {
            return "";
        }
    }

    public static String getOperatorName(Context context) {
        try {
            return orEmpty(telephony(context).getNetworkOperatorName());
        } catch (Throwable th) {
            return "";
        }
    }

    @SuppressLint("MissingPermission")
    private static WifiInfo wifiInfo(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager == null ? null : manager.getConnectionInfo();
    }

    public static String getWifiBssid(Context context) {
        try {
            WifiInfo info = wifiInfo(context);
            return info == null ? "" : orEmpty(info.getBSSID());
        } catch (Throwable th) {
            return "";
        }
    }

    public static String getWifiSsid(Context context) {
        try {
            WifiInfo info = wifiInfo(context);
            return info == null ? "" : orEmpty(info.getSSID());
        } catch (Throwable th) {
            return "";
        }
    }

    /** Total bytes of the data partition. */
    public static long getStorageSize() {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            return statFs.getBlockCountLong() * statFs.getBlockSizeLong();
        } catch (Throwable th) {
            return 0L;
        }
    }

    /** The app keeps no adiu of its own: always "". */
    public static String getAdiu(Context context) {
        return "";
    }

    /** The app keeps no adiu of its own: always "". */
    public static String getAdiuExtras(Context context) {
        return "";
    }

    /** The IMEIs of all slots joined by separator (API 26+), else "". */
    @SuppressLint("MissingPermission")
    public static String getAllImeis(Context context, String separator) {
        if (Build.VERSION.SDK_INT < 26) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        try {
            TelephonyManager manager = telephony(context);
            int count = Build.VERSION.SDK_INT >= 23 ? manager.getPhoneCount() : 1;
            for (int slot = 0; slot < count; slot++) {
                String imei = manager.getImei(slot);
                if (imei != null && imei.length() > 0) {
                    if (builder.length() > 0) {
                        builder.append(separator);
                    }
                    builder.append(imei);
                }
            }
        } catch (Throwable th) {
            return "";
        }
        return builder.toString();
    }

    @SuppressLint("MissingPermission")
    public static String getMeid(Context context) {
        if (Build.VERSION.SDK_INT < 26) {
            return "";
        }
        try {
            return orEmpty(telephony(context).getMeid());
        } catch (Throwable th) {
            return "";
        }
    }
}
