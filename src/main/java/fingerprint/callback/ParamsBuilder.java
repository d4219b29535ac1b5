package fingerprint.callback;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONObject;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Collects the device environment for the dfp request: DeviceInfoCollector fills params, then
 * getData returns them as one JSON text.
 */
public class ParamsBuilder {
    public final Context context;
    public final Map<String, String> params = new LinkedHashMap<>();

    public ParamsBuilder(Context context) {
        this.context = context;
    }

    public String getPackageName() {
        return context == null ? "" : context.getPackageName();
    }

    public void putSystemInfo(Context context, Map<String, String> params) {
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("sdk_int", String.valueOf(Build.VERSION.SDK_INT));
        params.put("language", Locale.getDefault().toString());
        params.put("timezone", TimeZone.getDefault().getID());
    }

    /** True when an su binary is found in one of the usual places. */
    public boolean isJailbroken() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public void putAppInfo(Context context, Map<String, String> params) {
        if (context == null) {
            return;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            params.put("first_install", String.valueOf(info.firstInstallTime));
            params.put("last_update", String.valueOf(info.lastUpdateTime));
        } catch (Exception e) {
            params.put("first_install", "");
        }
    }

    public void putDeviceInfo(Context context, Map<String, String> params) {
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        params.put("manufacturer", Build.MANUFACTURER);
        params.put("hardware", Build.HARDWARE);
        if (context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            params.put("screen", metrics.widthPixels + "x" + metrics.heightPixels);
            params.put("density", String.valueOf(metrics.densityDpi));
        }
    }

    public void putSensorInfo(Context context, Map<String, String> params) {
        SensorManager manager = context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        StringBuilder names = new StringBuilder();
        if (manager != null) {
            List<Sensor> sensors = manager.getSensorList(Sensor.TYPE_ALL);
            for (Sensor sensor : sensors) {
                if (names.length() > 0) {
                    names.append(',');
                }
                names.append(sensor.getName());
            }
        }
        params.put("sensors", names.toString());
    }

    /** Stamps the collection time once every section is in. */
    public void finish() {
        params.put("collect_time", String.valueOf(System.currentTimeMillis()));
    }

    public String getData(boolean isTesting) {
        return mapToJson(params).toString();
    }

    public static JSONObject mapToJson(Map<String, ?> map) {
        JSONObject json = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                try {
                    json.put(entry.getKey(), entry.getValue());
                } catch (Exception ignored) {
                    // A key JSONObject refuses is left out.
                }
            }
        }
        return json;
    }

    /** Bytes as two-digit hex pairs joined by ':', e.g. a MAC address. */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
