package app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.qualafen.crashreporter.anno.MessageAnnotation;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.Inet6Address;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import net.dalvenia.core.NetworkType;

/**
 * Shared helpers of the delivery code (pingbacks, crash reports, network probes): the app
 * context, the pingback executors, JSON and stream helpers and Kotlin runtime forms.
 */
public final class DeliverUtils {
    /** Application context, set when the pingback manager is built. */
    @SuppressLint("StaticFieldLeak")
    public static Context context;

    private DeliverUtils() {
    }

    public static Context getContext() {
        return context;
    }

    // ---- network ----

    public static NetworkType getNetworkState(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) return NetworkType.OFF;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return NetworkType.WIFI;
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) return NetworkType.OTHER;
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.MOBILE_4G;
            default:
                return NetworkType.MOBILE_3G;
        }
    }

    public static boolean isWifiOrEthernet(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected()
                && (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET);
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) return null;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static boolean isIpv6Address(InetSocketAddress address) {
        return address != null && address.getAddress() instanceof Inet6Address;
    }

    // ---- crash and block reports ----

    public static String getBlockDirectory(Context context) {
        File dir = new File(context.getFilesDir(), "app" + File.separator + "block");
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The bean's collector URL with its public fields as query parameters. */
    public static String buildRequestUrl(Context context, Object bean, String appVersion) {
        MessageAnnotation anno = bean.getClass().getAnnotation(MessageAnnotation.class);
        StringBuilder url = new StringBuilder(anno != null ? anno.requestUrl() : "");
        // The setting flag.qos.url (a local stand-in collector) takes the place of the report host.
        if (System.getProperty("flag.qos.url") != null && url.length() > 0) url.replace(0, url.indexOf("/", url.indexOf("//") + 2), System.getProperty("flag.qos.url"));
        boolean encode = anno == null || anno.isEncode();
        url.append(url.indexOf("?") < 0 ? '?' : '&');
        boolean first = true;
        for (Map.Entry<String, String> e : fields(bean).entrySet()) {
            if (!first) url.append('&');
            first = false;
            url.append(e.getKey()).append('=').append(encode ? urlEncode(e.getValue()) : e.getValue());
        }
        if (appVersion != null) url.append(first ? "" : "&").append("v=").append(urlEncode(appVersion));
        return url.toString();
    }

    public static void addFieldsToJson(Context context, JSONObject json, Object bean) {
        try {
            for (Map.Entry<String, String> e : fields(bean).entrySet()) {
                json.put(e.getKey(), e.getValue());
            }
        } catch (JSONException ignored) {
        }
    }

    private static Map<String, String> fields(Object bean) {
        Map<String, String> map = new java.util.LinkedHashMap<>();
        for (Field f : bean.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            try {
                Object v = f.get(bean);
                map.put(f.getName(), v == null ? "" : String.valueOf(v));
            } catch (IllegalAccessException ignored) {
            }
        }
        return map;
    }

    public static void addSystemInfo(Context context, JSONObject info) throws JSONException {
        info.put("model", Build.MODEL);
        info.put("brand", Build.BRAND);
        info.put("osv", Build.VERSION.RELEASE);
        info.put("sdk", Build.VERSION.SDK_INT);
        if (context != null) info.put("pkg", context.getPackageName());
    }

    // ---- text, JSON and streams ----

    public static boolean isNullString(String s) {
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }

    public static String urlEncode(String s) {
        if (s == null) return "";
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    public static int optIntOrDefault(JSONObject json, String key, int def) {
        return json == null ? def : json.optInt(key, def);
    }

    public static JSONObject optJSONObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copyTo(in, out, 8192, 0);
        return out.toString("UTF-8");
    }

    /** Copies in to out; a bufferSize of 0 or less means 8 KiB. Returns the bytes copied. */
    public static long copyTo(InputStream in, OutputStream out, int bufferSize, int unused) throws IOException {
        byte[] buf = new byte[bufferSize > 0 ? bufferSize : 8192];
        long total = 0;
        int n;
        while ((n = in.read(buf)) >= 0) {
            out.write(buf, 0, n);
            total += n;
        }
        return total;
    }

    /** Closes c; an exception from close is added to cause when there is one. */
    public static void closeFinally(Closeable c, Throwable cause) {
        if (c == null) return;
        try {
            c.close();
        } catch (Throwable t) {
            if (cause != null) cause.addSuppressed(t);
            else DeliverUtils.<RuntimeException>sneakyThrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> void sneakyThrow(Throwable t) throws E {
        throw (E) t;
    }

    // ---- Kotlin runtime forms ----

    /** Result.failure(th) in its boxed form. */
    public static Object failure(Throwable th) {
        return ResultKt.createFailure(th);
    }

    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    @SafeVarargs
    public static <K, V> Map<K, V> mapOf(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.mapOf(pairs);
    }
}
