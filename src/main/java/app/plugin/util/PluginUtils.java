package app.plugin.util;

import android.widget.TextView;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.zip.GZIPInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.net.Uri;
import org.json.JSONException;
import org.json.JSONObject;

import app.device.util2.SessionHelper;
import app.http.request.HttpCallback;
import app.http.request.HttpRequest;
import app.ralravia.ExtraProvider;
import app.router.registry.RegistryBean;
import org.velreren.android.video.ui.account.extraapi.IPassportExtraApi;
import org.velreren.video.router.dynamic.DynamicConfig;

/**
 * Shared helpers that the code calls as app.plugin.util.PluginUtils and that the first commit does not hold:
 * exception logging, preferences, ids kept on external storage and safe intent extras. Written from its callers.
 */
public final class PluginUtils {
    private static final String TAG = "PluginUtils";
    private static final String SECRET_DIR = ".secret";

    private PluginUtils() {
    }

    public static void logException(Throwable e) {
        Log.w(TAG, e);
    }

    public static void logExceptionWithTag(String tag, Throwable e) {
        Log.w(tag, e);
    }

    public static boolean isNullString(String s) {
        return TextUtils.isEmpty(s) || "null".equalsIgnoreCase(s.trim());
    }

    private static SharedPreferences prefs(Context context, String name) {
        return name == null ? PreferenceManager.getDefaultSharedPreferences(context) : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getStringPreference(Context context, String key, String defaultValue) {
        return getStringPreference(context, key, defaultValue, null);
    }

    public static String getStringPreference(Context context, String key, String defaultValue, String name) {
        return context == null ? defaultValue : prefs(context, name).getString(key, defaultValue);
    }

    public static void putStringPreference(Context context, String key, String value) {
        putStringPreference(context, key, value, null);
    }

    public static void putStringPreference(Context context, String key, String value, String name) {
        if (context != null) prefs(context, name).edit().putString(key, value).apply();
    }

    public static void putStringPreferenceOnDefault(Context context, String key, String value, boolean commit) {
        if (context == null) return;
        SharedPreferences.Editor e = prefs(context, null).edit().putString(key, value);
        if (commit) e.commit(); else e.apply();
    }

    /** Ids kept where a reinstall leaves them: a file in a hidden folder on external storage. */
    private static File secretFile(Context context, String fileName) {
        File root = Environment.getExternalStorageDirectory();
        if (root == null) root = context.getFilesDir();
        return new File(new File(root, SECRET_DIR), fileName);
    }

    public static void saveSecretToSdcard(Context context, String fileName, String content) {
        if (context == null || TextUtils.isEmpty(content)) return;
        File file = secretFile(context, fileName);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException | SecurityException e) {
            logExceptionWithTag(TAG, e);
        }
    }

    public static String getSecretFromSdcard(Context context, String fileName) {
        if (context == null) return "";
        File file = secretFile(context, fileName);
        if (!file.isFile()) return "";
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int n = in.read(data);
            return n <= 0 ? "" : new String(data, 0, n, StandardCharsets.UTF_8).trim();
        } catch (IOException | SecurityException e) {
            logExceptionWithTag(TAG, e);
            return "";
        }
    }

    /** A malformed parcel in the extras must not crash the caller. */
    public static String getStringExtraSafe(Intent intent, String key) {
        try {
            return intent == null ? null : intent.getStringExtra(key);
        } catch (RuntimeException e) {
            logException(e);
            return null;
        }
    }

    /** The host's package name, used as the key text of QoS reports. */
    public static String sKeyText;

    public static void logTaggedException(String tag, Throwable e) {
        logExceptionWithTag(tag, e);
    }

    public static void logThrowable(Throwable e, boolean rethrow) {
        logException(e);
        if (rethrow && e instanceof RuntimeException) throw (RuntimeException) e;
    }

    public static void handleException(Throwable e) {
        logException(e);
    }

    /** Appends a "key" section to a crash log file: a header line, then the value. */
    public static void appendLogSection(String path, String key, String value) {
        if (path == null || key == null) return;
        try (Writer w = new OutputStreamWriter(new FileOutputStream(path, true), StandardCharsets.UTF_8)) {
            w.write(key);
            w.write(":\n");
            w.write(value == null ? "" : value);
            w.write("\n\n");
        } catch (IOException e) {
            logException(e);
        }
    }

    // ---- text ----

    public static String urlEncode(String s) {
        if (s == null) return "";
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    public static String urlDecode(String s) {
        if (s == null) return "";
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    public static String readGzipString(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new GZIPInputStream(in), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) sb.append(line).append('\n');
        }
        return sb.toString();
    }

    // ---- intents ----

    public static String getStringPreferenceFrom(Context context, String key, String def, String name) {
        return context == null ? def : prefs(context, name).getString(key, def);
    }

    public static boolean getBooleanPreference(Context context, String key, boolean def) {
        return context == null ? def : prefs(context, null).getBoolean(key, def);
    }

    public static void putBooleanPreference(Context context, String key, boolean value, boolean commit) {
        if (context == null) return;
        SharedPreferences.Editor e = prefs(context, null).edit().putBoolean(key, value);
        if (commit) e.commit(); else e.apply();
    }

    public static int getIntPreference(Context context, String key, int def) {
        return context == null ? def : prefs(context, null).getInt(key, def);
    }

    public static void putIntPreference(Context context, String key, int value, boolean commit) {
        if (context == null) return;
        SharedPreferences.Editor e = prefs(context, null).edit().putInt(key, value);
        if (commit) e.commit(); else e.apply();
    }

    public static int getIntPreferenceFrom(Context context, String key, int def, String name) {
        return context == null ? def : prefs(context, name).getInt(key, def);
    }

    public static boolean getBooleanPreferenceFrom(Context context, String key, boolean def, String name) {
        return context == null ? def : prefs(context, name).getBoolean(key, def);
    }

    public static long getLongPreference(Context context, String key, long def, String name) {
        return context == null ? def : prefs(context, name).getLong(key, def);
    }

    // ---- process and platform ----

    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= 28) return Application.getProcessName();
        return null;
    }

    public static boolean isApiAtLeastN() {
        return Build.VERSION.SDK_INT >= 24;
    }

    public static boolean isApiAtLeastP() {
        return Build.VERSION.SDK_INT >= 28;
    }

    // ---- files ----

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) return false;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) for (File c : children) deleteFile(c);
        }
        return file.delete();
    }

    /** Marks an optimized dex directory with the name of the dex it was made from. */
    public static void writeVersionFile(File dir, String dexName) {
        if (dir == null) return;
        dir.mkdirs();
        try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(dir, "version")), StandardCharsets.UTF_8)) {
            w.write(dexName == null ? "" : dexName);
        } catch (IOException e) {
            logException(e);
        }
    }

    /** A diagnostic that only reaches the debug log. */
    public static void noOp(String key, String message, int sampleRate) {
        Log.d(key, message);
    }

    /** The host of a url or route pattern such as iqiyi://router/goal/:i{id}. */
    /** The url without its query string: http://h/p for http://h/p?a=1; null stays null. */
    public static String stripQuery(String url) {
        if (url == null) {
            return null;
        }
        int index = url.indexOf('?');
        return index < 0 ? url : url.substring(0, index);
    }

    public static String getHost2(String url) {
        return Uri.parse(url).getHost();
    }

    /** The path segments of a url or route pattern: [goal, :i{id}] for iqiyi://router/goal/:i{id}. */
    public static List<String> getPathSegments2(String url) {
        return Uri.parse(url).getPathSegments();
    }

    public static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long toLong(String s, long def) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static float toFloat(String s, float def) {
        try {
            return Float.parseFloat(s);
        } catch (NumberFormatException | NullPointerException e) {
            return def;
        }
    }

    public static double toDouble(String s, double def) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException | NullPointerException e) {
            return def;
        }
    }

    /** The query parameters of a url; an unparsable url gives an empty map. */
    public static Map<String, String> parseUrlParameters(String url) {
        Map<String, String> params = new HashMap<>();
        Uri uri = Uri.parse(url);
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }

    /**
     * Reads a registry string: {"biz_id":..,"biz_plugin":..,"biz_params":{"biz_sub_id":..,"biz_params":"k=v&..",
     * "biz_dynamic_params":..,"biz_extend_params":..,"biz_statistics":..}}. The k=v lists fill params,
     * localParams and extraInfo; startForResult and requestCode among params are the route options.
     * Null for a string that is not such JSON.
     */
    public static RegistryBean parseBizParams(String registry) {
        if (TextUtils.isEmpty(registry)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(registry);
            RegistryBean bean = new RegistryBean();
            bean.biz_id = json.optString("biz_id");
            bean.biz_plugin = json.optString("biz_plugin");
            JSONObject biz = json.optJSONObject("biz_params");
            if (biz != null) {
                bean.biz_sub_id = biz.optString("biz_sub_id");
                bean.biz_params = biz.optString("biz_params");
                bean.biz_dynamic_params = biz.optString("biz_dynamic_params");
                bean.biz_extend_params = biz.optString("biz_extend_params");
                bean.biz_statistics = biz.optString("biz_statistics");
                putPairs(bean.params, bean.biz_params);
                putPairs(bean.localParams, bean.biz_dynamic_params);
                putPairs(bean.extraInfo, bean.biz_extend_params);
                for (String option : new String[]{"startForResult", "requestCode"}) {
                    if (bean.params.containsKey(option)) {
                        bean.routeOptions.put(option, bean.params.get(option));
                    }
                }
            }
            return bean;
        } catch (JSONException e) {
            logException(e);
            return null;
        }
    }

    private static void putPairs(Map<String, String> target, String pairs) {
        if (TextUtils.isEmpty(pairs)) {
            return;
        }
        for (String pair : pairs.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                target.put(pair.substring(0, eq), urlDecode(pair.substring(eq + 1)));
            }
        }
    }

    /** Puts the registry's params into the intent as the config's mapping names them, typed by the mapping. */
    public static void buildPluginIntent(RegistryBean bean, DynamicConfig config, Intent intent) {
        if (bean == null || config == null || config.mapping == null) {
            return;
        }
        for (DynamicConfig.ParamMapping mapping : config.mapping.values()) {
            String value = bean.params.get(mapping.registry_param);
            if (value == null || mapping.intent_param == null) {
                continue;
            }
            String type = mapping.type == null ? "" : mapping.type;
            switch (type) {
                case "int":
                    intent.putExtra(mapping.intent_param, toInt(value, 0));
                    break;
                case "long":
                    intent.putExtra(mapping.intent_param, toLong(value, 0));
                    break;
                case "float":
                    intent.putExtra(mapping.intent_param, toFloat(value, 0));
                    break;
                case "double":
                    intent.putExtra(mapping.intent_param, toDouble(value, 0));
                    break;
                case "boolean":
                    intent.putExtra(mapping.intent_param, Boolean.parseBoolean(value));
                    break;
                default:
                    intent.putExtra(mapping.intent_param, value);
            }
        }
    }

    /** This app's version name, or "" when the package can't be read. */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A response body as JSON: null when the bytes are not JSON in the given charset.
     */
    public static JSONObject parseJsonBytes(byte[] data, String charset) {
        try {
            return new JSONObject(new String(data, charset));
        } catch (JSONException | UnsupportedEncodingException e) {
            return null;
        }
    }

    // ---- lists ----

    /** The first visible adapter position of a linear or staggered-grid list, or -1. */
    public static int findFirstVisibleItemPosition2(android.support.v7.widget.RecyclerView list) {
        android.support.v7.widget.RecyclerView.LayoutManager lm = list == null ? null : list.getLayoutManager();
        if (lm instanceof android.support.v7.widget.LinearLayoutManager) {
            return ((android.support.v7.widget.LinearLayoutManager) lm).findFirstVisibleItemPosition();
        }
        if (lm instanceof android.support.v7.widget.StaggeredGridLayoutManager) {
            return minOf(((android.support.v7.widget.StaggeredGridLayoutManager) lm).findFirstVisibleItemPositions(null));
        }
        return -1;
    }

    /** The last visible adapter position of a linear or staggered-grid list, or -1. */
    public static int findLastVisibleItemPosition2(android.support.v7.widget.RecyclerView list) {
        android.support.v7.widget.RecyclerView.LayoutManager lm = list == null ? null : list.getLayoutManager();
        if (lm instanceof android.support.v7.widget.LinearLayoutManager) {
            return ((android.support.v7.widget.LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        if (lm instanceof android.support.v7.widget.StaggeredGridLayoutManager) {
            return maxOf(((android.support.v7.widget.StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null));
        }
        return -1;
    }

    /** The smallest value, or -1 for none. */
    public static int minOf(int[] values) {
        if (values == null || values.length == 0) return -1;
        int min = values[0];
        for (int v : values) min = Math.min(min, v);
        return min;
    }

    /** The largest value, or -1 for none. */
    public static int maxOf(int[] values) {
        if (values == null || values.length == 0) return -1;
        int max = values[0];
        for (int v : values) max = Math.max(max, v);
        return max;
    }

    /** Decodes a bitmap at the context's screen density; null when the stream holds no image. */
    public static android.graphics.Bitmap decodeBitmapFromStream(Context context, InputStream in) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
        return android.graphics.BitmapFactory.decodeStream(in, null, options);
    }

    /**
     * A new bitmap holding the largest centred circle of source, or null for null. Source is left
     * as it is.
     */
    public static android.graphics.Bitmap toCircleBitmap(android.graphics.Bitmap source) {
        if (source == null) return null;
        int size = Math.min(source.getWidth(), source.getHeight());
        android.graphics.Bitmap out = android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(out);
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, (size - source.getWidth()) / 2f, (size - source.getHeight()) / 2f, paint);
        return out;
    }

    /**
     * Power-of-two sample size for options' decoded bounds so that the shorter side stays at least
     * minSideLength and the pixel count at most maxNumOfPixels (-1 for no limit on either).
     */
    public static int calculateInSampleSize(android.graphics.BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lower = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upper = minSideLength == -1 ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        int initial;
        if (upper < lower) {
            initial = lower;
        } else if (maxNumOfPixels == -1 && minSideLength == -1) {
            initial = 1;
        } else {
            initial = minSideLength == -1 ? lower : upper;
        }
        if (initial <= 8) {
            int size = 1;
            while (size < initial) size <<= 1;
            return size;
        }
        return (initial + 7) / 8 * 8;
    }

    /** The charset named in the Content-Type header, else UTF-8. */
    public static String getCharsetFromHeaders(Map<String, List<String>> headers) {
        if (headers != null) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() == null || !"Content-Type".equalsIgnoreCase(e.getKey()) || e.getValue() == null) {
                    continue;
                }
                for (String value : e.getValue()) {
                    for (String part : value.split(";")) {
                        String[] pair = part.trim().split("=", 2);
                        if (pair.length == 2 && "charset".equalsIgnoreCase(pair[0].trim())) {
                            return pair[1].trim();
                        }
                    }
                }
            }
        }
        return "UTF-8";
    }

    /** A cache entry holding the response's body and headers, stamped with the server's Date. */
    public static app.net.http.cache.Cache.CacheEntry parseCacheHeaders(app.net.http.response.NetworkResponse response) {
        app.net.http.cache.Cache.CacheEntry entry = new app.net.http.cache.Cache.CacheEntry();
        entry.data = response.data;
        entry.stringData = response.text;
        entry.headers = response.headers;
        long serverDate = System.currentTimeMillis();
        for (Map.Entry<String, List<String>> e : response.headers.entrySet()) {
            if ("Date".equalsIgnoreCase(e.getKey()) && e.getValue() != null && !e.getValue().isEmpty()) {
                java.util.Date date = okhttp3.internal.http.HttpDate.parse(e.getValue().get(0));
                if (date != null) {
                    serverDate = date.getTime();
                }
            }
        }
        entry.serverDate = serverDate;
        return entry;
    }

    /** Logs a url whose request failed (query stripped). */
    public static void reportFailedUrl(String url) {
        if (url == null) {
            return;
        }
        int q = url.indexOf('?');
        Log.w(TAG, "request failed: " + (q >= 0 ? url.substring(0, q) : url));
    }

    /**
     * An SSL socket factory that trusts the given certificates, with the client key store (BKS)
     * and its password when given; null when nothing can be built.
     */
    public static javax.net.ssl.SSLSocketFactory createSSLSocketFactory(InputStream[] certificates, InputStream keyStoreStream, String password) {
        try {
            javax.net.ssl.TrustManager[] trustManagers = null;
            if (certificates != null && certificates.length > 0) {
                java.security.cert.CertificateFactory factory = java.security.cert.CertificateFactory.getInstance("X.509");
                java.security.KeyStore trustStore = java.security.KeyStore.getInstance(java.security.KeyStore.getDefaultType());
                trustStore.load(null);
                int index = 0;
                for (InputStream certificate : certificates) {
                    if (certificate == null) {
                        continue;
                    }
                    trustStore.setCertificateEntry(Integer.toString(index++), factory.generateCertificate(certificate));
                    try {
                        certificate.close();
                    } catch (IOException ignored) {
                    }
                }
                javax.net.ssl.TrustManagerFactory tmf = javax.net.ssl.TrustManagerFactory.getInstance(javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(trustStore);
                trustManagers = tmf.getTrustManagers();
            }
            javax.net.ssl.KeyManager[] keyManagers = null;
            if (keyStoreStream != null && password != null) {
                java.security.KeyStore clientStore = java.security.KeyStore.getInstance("BKS");
                clientStore.load(keyStoreStream, password.toCharArray());
                javax.net.ssl.KeyManagerFactory kmf = javax.net.ssl.KeyManagerFactory.getInstance(javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(clientStore, password.toCharArray());
                keyManagers = kmf.getKeyManagers();
            }
            javax.net.ssl.SSLContext context = javax.net.ssl.SSLContext.getInstance("TLS");
            context.init(keyManagers, trustManagers, null);
            return context.getSocketFactory();
        } catch (Exception e) {
            Log.w(TAG, "createSSLSocketFactory failed", e);
            return null;
        }
    }

    /** The active network's type: OFF, WIFI, or MOBILE_2G/3G/4G by the telephony network type. */
    public static share.network.NetworkType getNetworkType4(Context context) {
        android.net.NetworkInfo info = null;
        try {
            info = ((android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        } catch (Exception e) {
            // treated as no network
        }
        if (info == null || !info.isAvailable()) {
            return share.network.NetworkType.OFF;
        }
        if (info.getType() == android.net.ConnectivityManager.TYPE_WIFI) {
            return share.network.NetworkType.WIFI;
        }
        if (info.getType() != android.net.ConnectivityManager.TYPE_MOBILE) {
            return share.network.NetworkType.OTHER;
        }
        switch (info.getSubtype()) {
            case android.telephony.TelephonyManager.NETWORK_TYPE_GPRS:
            case android.telephony.TelephonyManager.NETWORK_TYPE_EDGE:
            case android.telephony.TelephonyManager.NETWORK_TYPE_CDMA:
            case android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT:
            case android.telephony.TelephonyManager.NETWORK_TYPE_IDEN:
                return share.network.NetworkType.MOBILE_2G;
            case android.telephony.TelephonyManager.NETWORK_TYPE_LTE:
                return share.network.NetworkType.MOBILE_4G;
            default:
                return share.network.NetworkType.MOBILE_3G;
        }
    }

    /** The url of the call's request, or "" when there is none. */
    public static String getRequestUrl(okhttp3.Call call) {
        if (call == null || call.request() == null) {
            return "";
        }
        return call.request().url().toString();
    }

    /** The protocol's name as OkHttp spells it ("http/1.1", "h2"), or "" when unknown. */
    public static String getProtocolName(okhttp3.Protocol protocol) {
        return protocol == null ? "" : protocol.toString();
    }

    /** The app's common params (CommonParamsProvider); PingbackManager.initialize hands it in. */
    public static ExtraProvider extraProvider;

    public static void setPingBackP1(ExtraProvider provider) {
        extraProvider = provider;
    }

    /** The app key (app_k): the channel key of the common params, "" before they are set. */
    public static String getDeviceId() {
        return extraProvider == null ? "" : extraProvider.getChannelKey();
    }

    /** The qyid of the common params, "" before they are set. */
    public static String getQyid(Context context) {
        return extraProvider == null ? "" : extraProvider.getDeviceId(context);
    }

    /**
     * Sends the profile fields of the logged-in user to update_info.action. callback gets "success",
     * "P00181#message" or the server's message (ErrorMessageParser).
     */
    public static void updateProfileInfo(String nickname, String gender, String birthday, String province, String city, String selfIntro, HttpCallback<String> callback) {
        HttpRequest<String> request = SessionHelper.getProxy(IPassportExtraApi.class)
                .updateInfo(SessionHelper.getAuthcookie(), nickname, gender, birthday, province, city, selfIntro);
        request.parser = new passport.request.parser.ErrorMessageParser();
        request.callback = callback;
        SessionHelper.getNetworkExecutor().execute(request);
    }

    /**
     * Binds the third-party account of type (4 QQ, 29 WeChat) through doBind.action. callback gets
     * true on success, false when the server asks for phone verification (P00159), or the server
     * message as an error.
     */
    @SuppressWarnings("rawtypes")
    public static void bindSns(int type, String ouid, String atoken, String expire, String code, HttpCallback callback) {
        HttpRequest<JSONObject> request = SessionHelper.getProxy(IPassportExtraApi.class)
                .snsBind(SessionHelper.getAuthcookie(), String.valueOf(type), ouid, atoken, expire, code, "");
        request.callback = snsResultCallback(callback);
        SessionHelper.getNetworkExecutor().execute(request);
    }

    /** Unbinds the third-party account of type; callback as for bindSns. */
    @SuppressWarnings("rawtypes")
    public static void unbindSns(int type, HttpCallback callback) {
        HttpRequest<JSONObject> request = SessionHelper.getProxy(IPassportExtraApi.class)
                .snsUnBind(SessionHelper.getAuthcookie(), String.valueOf(type));
        request.callback = snsResultCallback(callback);
        SessionHelper.getNetworkExecutor().execute(request);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static HttpCallback<JSONObject> snsResultCallback(final HttpCallback callback) {
        return new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                String code = data == null ? "" : data.optString("code");
                if ("A00000".equals(code)) {
                    callback.onSuccess(Boolean.TRUE);
                } else if ("P00159".equals(code)) {
                    callback.onSuccess(Boolean.FALSE);
                } else {
                    callback.onError(data == null ? null : data.optString("msg"));
                }
            }

            @Override
            public void onError(Object obj) {
                callback.onError(obj);
            }
        };
    }

    /**
     * Sets the user's avatar (icon), its original and its pendant info through modify_icon.action.
     * callback gets null on success and the server message as an error.
     */
    @SuppressWarnings("rawtypes")
    public static void modifyIconWithCallback(String icon, String originalIcon, String pendant, int type, final HttpCallback callback) {
        HttpRequest<JSONObject> request = SessionHelper.getProxy(IPassportExtraApi.class)
                .modify_icon(SessionHelper.getAuthcookie(), icon, originalIcon, type, pendant);
        request.callback = new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data != null && "A00000".equals(data.optString("code"))) {
                    callback.onSuccess(null);
                } else {
                    callback.onError(data == null ? null : data.optString("msg"));
                }
            }

            @Override
            public void onError(Object obj) {
                callback.onError(obj);
            }
        };
        SessionHelper.getNetworkExecutor().execute(request);
    }

    /** Sets the parsed colour as the view's background; an empty or unparsable string uses fallback. */
    public static void setViewBackgroundColor(View view, String color, int fallback) {
        int value = fallback;
        if (!TextUtils.isEmpty(color)) {
            try {
                value = Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                value = fallback;
            }
        }
        view.setBackgroundColor(value);
    }

    /** Sets the item's skin icon of that name on the view; an item without that icon leaves the view unchanged. */
    public static void applySkinIcon(android.widget.ImageView view, app.menu.model.BaseMenuItem item, String name) {
        if (view == null || item == null || name == null) return;
        android.graphics.drawable.Drawable icon = item.icons.get(name);
        if (icon != null) {
            view.setImageDrawable(icon);
        }
    }

    /** Sets the parsed colour as the text colour; an empty or unparsable string leaves it unchanged. */
    public static void setTextColorFromHex(TextView view, String color) {
        if (view == null || TextUtils.isEmpty(color)) return;
        try {
            view.setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            // keep the current colour
        }
    }

    /** A proxy of the interface whose calls do nothing and return 0, false or null. */
    @SuppressWarnings("unchecked")
    public static <T> T createProxy(Class<T> clazz) {
        return (T) java.lang.reflect.Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz}, (proxy, method, args) -> {
            Class<?> type = method.getReturnType();
            if (type == boolean.class) return false;
            if (type == char.class) return '\0';
            if (type == byte.class) return (byte) 0;
            if (type == short.class) return (short) 0;
            if (type == int.class) return 0;
            if (type == long.class) return 0L;
            if (type == float.class) return 0f;
            if (type == double.class) return 0d;
            return null;
        });
    }
}
