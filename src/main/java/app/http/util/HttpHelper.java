/*
 * Static helpers for an Android client: HTTP GET and POST over HttpURLConnection with three-second
 * timeouts, a GET sent over a chosen Network, phone identifiers read from TelephonyManager and
 * cached in PrefsStore, manifest meta-data lookups, digest and hex helpers, and a checksum-guarded
 * token parser. The request methods return the body text on status 200, follow 301/302 through the
 * Location header, and turn other outcomes into "", null or exception text. getLid is built on
 * getImsi, getImei and digest2, and getImei relies on checkPermissions, so values cached in
 * PrefsStore short-circuit later calls.
 */
package app.http.util;

import app.prefs.PrefsStore;

import app.crypto.ReportHelper;
import app.log.LogUtil;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Network;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelper {

    public static String[] requiredPermissions = {"android.permission.READ_PHONE_STATE"};

    public static final String TAG = HttpHelper.class.getSimpleName();

    /**
     * Returns local time as 14 digits, yyyyMMddHHmmss; a new SimpleDateFormat is made per call
     * because that class is not thread-safe.
     */
    public static String getTimestamp() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        String currentTime = String.valueOf(simpleDateFormat.format(System.currentTimeMillis()));
        return currentTime;
    }

    /**
     * Reads the "appid_with_bsms" manifest meta-data entry; a missing key throws RuntimeException,
     * while an unknown package name only prints the stack trace and returns null.
     */
    public static String getAppId(Context context) {
        String appId = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appId = appInfo.metaData.getString("appid_with_bsms");
            if (appId == null) {
                Log.d(TAG, "APPID is null");
                throw new RuntimeException("AndroidManifest配置中必须配置 appId，请参考官方集成文档配置。");
            } else {
                // Keeps the text after the first "(" minus the last character, so "x(abc)" gives
                // substring(2, 5) = "abc"; with no "(" indexOf is -1 and only the final character
                // is dropped.
                appId = appId.substring(appId.indexOf("(") + 1, appId.length() - 1);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return appId;
    }

    /**
     * Sends the GET through the given Network rather than the process default, so a request can go
     * out over a specific interface; returns the body on 200 and null on any other status or
     * exception.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static String fetchViaNetwork(String url, Network network, String referer, String origin) {

        HttpURLConnection conn = null;
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;

        try {
            conn = (HttpURLConnection) network.openConnection(new URL(url));

            //设置超时时间3秒
            conn.setReadTimeout(3000);
            //设置链接超时时间3秒
            conn.setConnectTimeout(3000);
            //设置请求方式为get
            conn.setRequestMethod("GET");
            //设置请求头
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");

            // Referer and Origin are sent only when both are non-empty; one alone is ignored.
            if (!TextUtils.isEmpty(referer) && !TextUtils.isEmpty(origin)) {
                conn.setRequestProperty("Referer", referer);
                conn.setRequestProperty("Origin", origin);
            }

            int retCode = conn.getResponseCode();

            if (retCode == 200) {
                inputStream = conn.getInputStream();
                outputStream = new ByteArrayOutputStream();
                byte[] data = new byte[128];
                int len;
                while ((len = inputStream.read(data)) != -1) {
                    outputStream.write(data, 0, len);
                }
                outputStream.flush();
                // ByteArrayOutputStream.toString decodes with the platform default charset.
                return outputStream.toString();
            } else {
                Log.d(TAG, "error code is " + retCode);
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Returns the input unchanged if ReportHelper.encrypt throws, so callers cannot tell from the
     * result whether it was transformed.
     */
    public static String encode(String s) {
        try {
            s = ReportHelper.encrypt(s);
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * Likewise returns the input untouched when ReportHelper.decrypt throws.
     */
    public static String decode(String s) {
        try {
            s = ReportHelper.decrypt(s);
        } catch (Exception e) {
        }
        return s;
    }

    public static String httpPost(String url, String jsonBody) {
        return httpPost(url, jsonBody, "", "");
    }

    /**
     * Returns the body on 200; on 301/302 it follows Location through httpGetPlain, which drops
     * referer and origin; any other status or an exception yields "".
     */
    public static String httpGetWithHeaders(String rUrl, String referer, String origin) {
        HttpURLConnection conn = null;
        try {
            conn = openConnection2("GET", rUrl, referer, origin);
            int rspCode = conn.getResponseCode();
            if (rspCode == HttpURLConnection.HTTP_OK) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                InputStream is = conn.getInputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                String rsp = new String(baos.toByteArray());
                baos.close();
                is.close();
                return rsp;
            } else if (rspCode == 301 || rspCode == 302) {
                String location = conn.getHeaderField("Location");
                Log.i(TAG, "进行了重定向:" + location);
                return httpGetPlain(location);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return "";
    }

    public static String httpGetPlain(String rUrl) {
        return httpGetWithHeaders(rUrl, "", "");
    }


    /**
     * Writes the body only when it is non-empty, using the platform default charset; a 301/302
     * re-posts the same body and headers to Location, and an exception returns its toString text
     * rather than "".
     */
    public static String httpPost(String rUrl, String jsonBody, String referer, String origin) {
        HttpURLConnection conn = null;
        try {
            conn = openConnection2("POST", rUrl, referer, origin);
            if (jsonBody != null && !TextUtils.isEmpty(jsonBody)) {
                OutputStream os = conn.getOutputStream();
                os.write(jsonBody.getBytes());
                os.flush();
                os.close();
            }
            int rspCode = conn.getResponseCode();

            if (rspCode == HttpURLConnection.HTTP_OK) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                InputStream is = conn.getInputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                String rsp = new String(baos.toByteArray());
                baos.close();
                is.close();
                return rsp;
            } else if (rspCode == 301 || rspCode == 302) {
                String location = conn.getHeaderField("Location");
                Log.i(TAG, "进行了重定向:" + location);
                return httpPost(location, jsonBody, referer, origin);
            }
        } catch (Exception e) {
            return e.toString();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return "";
    }

    /**
     * Builds but does not connect the request; a method other than POST or GET leaves doOutput at
     * its default, and a POST must have doOutput set before getOutputStream is called.
     */
    public static HttpURLConnection openConnection2(String method, String rUrl, String referer, String origin) throws IOException {
        URL url = new URL(rUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        if (method.equals("POST")) {
            conn.setDoOutput(true);
        } else if (method.equals("GET")) {
            conn.setDoOutput(false);
        }
        conn.setConnectTimeout(3000);
        conn.setReadTimeout(3000);
        conn.setDoInput(true); // allow inputs
        conn.setUseCaches(false); // do not use a cached copy
        conn.setRequestMethod(method);
        conn.setRequestProperty("Connection", "Keep-Alive");
        conn.setRequestProperty("Charset", "UTF-8");

        conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        conn.setRequestProperty("accept", "application/json");
        if (android.os.Build.VERSION.SDK != null) {
            // setRequestProperty replaces the earlier value for the same key, so this "close"
            // takes the place of the Keep-Alive set above.
            conn.setRequestProperty("Connection", "close");
        }
        if (!TextUtils.isEmpty(referer) && !TextUtils.isEmpty(origin)) {
            conn.setRequestProperty("Referer", referer);
            conn.setRequestProperty("Origin", origin);
        }
        return conn;
    }

    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Returns "-" when the object is null, the key is absent (JSONException) or the value reads as
     * "null"; a JSON null makes getString return "null", which becomes "-".
     */
    public static String getJsonString(JSONObject jasonObject, String key) {
        String ret = "-";
        try {
            if (jasonObject != null) {
                ret = jasonObject.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if ("null".equals(ret)) {
            ret = "-";
        }
        return ret;
    }


    /**
     * Yields "" when the telephony service is absent, the call throws (for example without
     * READ_PHONE_STATE), or getSubscriberId returns null.
     */
    public static String getImsi(Context context) {
        String imsiStr = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return imsiStr;
            }
            imsiStr = tm.getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (imsiStr == null) {
            imsiStr = "";
        }
        return imsiStr;
    }

    /**
     * A non-empty cached value is returned at once; otherwise the device id is read only with
     * READ_PHONE_STATE and then stored, so a denied permission returns "" without caching and the
     * next call tries again.
     */
    public static String getImei(Context context) {
        String imei = "";
        imei = (String) PrefsStore.get(context, "imei", "");
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        boolean hasPerms = HttpHelper.checkPermissions(context, new String[]{"android.permission.READ_PHONE_STATE"});
        if (hasPerms) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                try {
                    imei = tm.getDeviceId();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
            PrefsStore.put(context, "imei", imei);
        } else {
            Log.i("", "====warn phonepermission=======");
        }
        return imei;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Produces lowercase hex of the MD5 digest, 32 characters for non-empty input; each byte is
     * zero-padded, so 0x0a gives "0a", not "a".
     */
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        String md5 = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(string.getBytes());
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                md5 += temp;
            }
            return md5;
        } catch (NoSuchAlgorithmException e) {
        }
        return md5;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * Returns a cached id if present, otherwise the SHA-256 hex (64 characters) of imei+imsi when
     * both are known.
     */
    public static String getLid(Context context) {
        String lid = "";
        lid = (String) PrefsStore.get(context, "lid", "");
        if (!TextUtils.isEmpty(lid)) {
            return lid;
        }
        String imsi = HttpHelper.getImsi(context);
        String imei = HttpHelper.getImei(context);
        if (!TextUtils.isEmpty(imei) && !TextUtils.isEmpty(imsi)) {
            lid = HttpHelper.digest2(((imei + imsi).getBytes()), "SHA-256");
        } else {
            // Without both identifiers the hash covers the imei plus the current milliseconds, so
            // only the PrefsStore cache keeps this id stable across calls.
            String temp = imei;
            temp += System.currentTimeMillis();
            if (temp != null) {
                lid = HttpHelper.digest2(temp.getBytes(), "SHA-256");
            }
        }
        PrefsStore.put(context, "lid", lid);

        return lid;
    }

    /**
     * A token is "payload.checksum": one trailing newline is stripped, and the payload is
     * Base64-decoded only when the checksum equals md5 of the payload plus a fixed suffix; "a.b.c"
     * splits into three parts and yields "", and so does "a." because split drops trailing empty
     * strings.
     */
    public static String parseToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return "";
        }
        if (token.endsWith("\n")) {
            token = token.substring(0, token.length() - 1);
        }
        String[] ts = token.split("\\.");
        String tokenRet = "";
        if (ts.length != 2) {
            return tokenRet;
        }
        String base64Text = ts[0];
        String md5Str = ts[1];
        String checkSum = HttpHelper.md5(base64Text + "Res#AccessToken@2018");

        if (md5Str.equals(checkSum)) {
            return new String(Base64.decode(base64Text, Base64.DEFAULT));
        }

        return tokenRet;
    }


    /**
     * A null or empty algorithm falls back to MD5; an unknown algorithm name returns null instead
     * of a hex string.
     */
    public static String digest2(byte[] bytes, String algorithm) {
        MessageDigest md;
        String retStr = null;
        if (algorithm == null || algorithm.equals("")) {
            algorithm = "MD5";
        }
        try {
            md = MessageDigest.getInstance(algorithm);
            md.update(bytes);
            retStr = toHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return retStr;
    }

    /**
     * Each byte is masked to 0..255 and written as two lowercase hex digits, so the output is
     * twice the input length.
     */
    public static String toHex(byte[] in) {
        String retStr = "";
        for (int i = 0; i < in.length; i++) {
            int j = in[i] & 0xFF;
            String tmp = Integer.toHexString(j);
            if (tmp.length() == 1) {
                retStr += "0";
            }
            retStr += tmp;
        }
        return retStr;
    }

    /**
     * Checks every permission and logs each one missing rather than stopping at the first; true
     * only if all are granted (0 is PERMISSION_GRANTED), false for a null array, true for an empty
     * one.
     */
    public static boolean checkPermissions(Context context, String[] permissions) {
        if (permissions == null) {
            return false;
        }
        boolean hasPerms = true;
        try {
            PackageManager packageManager = context.getPackageManager();
            for (int i = 0; i < permissions.length; i++) {
                if (packageManager.checkPermission(permissions[i], context.getPackageName()) != 0) {
                    String err = "BSMSClient Initialization failure,need permission " + permissions[i];
                    Log.e(TAG, err);
                    hasPerms = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            hasPerms = false;
        }
        return hasPerms;
    }

    /**
     * An empty current IMSI gives false; one equal to the stored "imsi" returns the stored
     * need-number flag (default true); a different one sets that flag to true and returns true,
     * without storing the new IMSI here.
     */
    public static boolean hasImsiChanged(Context context) {
        boolean ret = false;
        String curIMSI = HttpHelper.getImsi(context);
        String oldIMSI = (String) PrefsStore.get(context, "imsi", "");
        boolean isNeedGetNumByWO = (boolean) PrefsStore.get(context, "key_need_get_phone_number", true);
        if (TextUtils.isEmpty(curIMSI)) {
            ret = false;
        } else if (TextUtils.isEmpty(curIMSI) || curIMSI.equals(oldIMSI)) {
            ret = isNeedGetNumByWO;
        } else {
            PrefsStore.put(context, "key_need_get_phone_number", true);
            LogUtil.printLog("mlog", "imsi change curIMSI " + curIMSI + " oldIMSI " + oldIMSI);
            ret = true;
        }

        return ret;
    }

    /**
     * Same as getTimestamp with milliseconds appended, giving 17 digits.
     */
    public static String getTimestampWithMillis() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        String currentTime = String.valueOf(simpleDateFormat.format(System.currentTimeMillis()));
        return currentTime;
    }

    /**
     * Returns null when the "bsmscallback" entry is absent or any exception occurs, including a
     * missing meta-data bundle.
     */
    public static String getCallbackUrl(Context context) {
        String url = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            url = appInfo.metaData.getString("bsmscallback");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

}
