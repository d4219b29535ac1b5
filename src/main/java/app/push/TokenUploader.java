/*
 * Uploads a device's push token to a server as a signed form POST and logs the outcome. The
 * constructor stores the host, device ID, token, push type, push parameters and system switch. run
 * then builds the form fields, signs them with the sign key from the push parameters, posts to the
 * upload endpoint on the given host and checks the code in the JSON reply. Without a sign key
 * nothing is sent.
 */
package app.push;

import android.os.Build;
import android.text.TextUtils;

import com.iqiyi.offlinepush.KOfflinePushReceiver;
import com.iqiyi.pushservice.BasicPushParam;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import push.http.Ipv6HttpUtils;
import app.log2.PushLogger;
import app.util.StringUtils;

public class TokenUploader implements Runnable {

    public final String host;
    public final String deviceId;
    public final int pushType;
    public final String pushToken;
    public final BasicPushParam pushParam;
    /**
     * Sent as sys_switch, "1" when true and "0" otherwise.
     */
    public final boolean sysSwitch;

    public TokenUploader(
            KOfflinePushReceiver receiver,
            String host,
            String deviceId,
            int pushType,
            String pushToken,
            BasicPushParam param,
            final boolean sysSwitch) {

        this.host = host;
        this.deviceId = deviceId;
        this.pushType = pushType;
        this.pushToken = pushToken;
        this.pushParam = param;
        this.sysSwitch = sysSwitch;
    }

    @Override
    public void run() {

        // Field values are copied into locals before the form is built. The platform, app version,
        // app ID and sign key all come from pushParam, which must not be null.
        final String host = this.host;
        final String param_device_id = this.deviceId;
        final int param_push_type = this.pushType;
        final String param_push_token = this.pushToken;
        final int param_platform = this.pushParam.getPlatform();
        final String param_app_version = this.pushParam.getAppVer();
        final int param_app_id = this.pushParam.getAppId();
        final boolean param_sys_switch = this.sysSwitch;
        final String key = this.pushParam.getSignKey();

        Map<String, String> params = new HashMap<String, String>();

        // A null device ID is sent as an empty string, and the network and local fields are fixed
        // at "1".
        params.put("device_id", param_device_id == null ? "" : param_device_id);
        params.put("push_type", String.valueOf(param_push_type));
        params.put("push_token", param_push_token);
        params.put("platform", String.valueOf(param_platform));
        params.put("app_version", param_app_version);
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("network", "1");
        params.put("local", "1");
        params.put("brand", Build.BRAND);
        params.put("mft", Build.MANUFACTURER);
        params.put("app_id", String.valueOf(param_app_id));
        params.put("sdk_version", "v2.5.46.5");
        params.put("sys_switch", param_sys_switch ? "1" : "0");

        if (!TextUtils.isEmpty(key)) {

            // sign is the MD5 hex of "name=value|" over the sorted params, followed by the key
            String sign;
            if (params.size() != 0 && !TextUtils.isEmpty(key)) {
                // The TreeMap orders the names so the signature does not depend on the HashMap's
                // iteration order. Any sign entry is left out of the text being signed.
                SortedMap<String, String> sortedParams = new TreeMap<String, String>(params);
                sortedParams.remove("sign");
                StringBuilder signSource = new StringBuilder();
                for (String name : sortedParams.keySet()) {
                    String value = sortedParams.get(name);
                    // Null or empty values count as empty, so with fields a=1 and b empty and key
                    // K the source text is a=1|b=|K.
                    if (TextUtils.isEmpty(value)) {
                        value = "";
                    }
                    StringUtils.appendAll(signSource, name, "=", value, "|");
                }
                sign = signSource.append(key).toString();
                if (!TextUtils.isEmpty(sign)) {
                    byte[] bytes;
                    try {
                        bytes = sign.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        PushLogger.logDebugWithTag("DataUtil", "stringToByteAry UnsupportedEncodingException e = " + e);
                        e.printStackTrace();
                        bytes = null;
                    } catch (Exception e) {
                        PushLogger.logDebugWithTag("DataUtil", "stringToByteAry Exception e = " + e);
                        e.printStackTrace();
                        bytes = null;
                    }
                    if (bytes != null && bytes.length != 0) {
                        try {
                            MessageDigest md5 = MessageDigest.getInstance("MD5");
                            md5.reset();
                            md5.update(bytes);
                            byte[] digest = md5.digest();
                            StringBuilder hexBuilder = new StringBuilder();
                            for (byte digestByte : digest) {
                                String hex = Integer.toHexString(digestByte & 0xff);
                                // Integer.toHexString gives lowercase digits without leading
                                // zeros, so byte 0x0a yields "a" and is padded to "0a". The
                                // 16-byte digest thus always becomes 32 characters.
                                if (hex.length() == 1) {
                                    hexBuilder.append("0");
                                }
                                hexBuilder.append(hex);
                            }
                            sign = hexBuilder.toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                sign = null;
            }
            // A null sign is sent as an empty string.
            params.put("sign", sign == null ? "" : sign);

            FormBody.Builder builder = new FormBody.Builder();
            // Every field, sign included, goes into the form body in the HashMap's iteration
            // order.
            for (Map.Entry<String, String> entry : params.entrySet())
                builder.add(entry.getKey(), entry.getValue());

            final RequestBody body = builder.build();

            // The host is inserted as given into an HTTPS URL with a fixed upload path.
            String url = String.format("https://%s/kepler/apis/device/upload.action", host);
            final String result = Ipv6HttpUtils.postForString(url, body);

            PushLogger.logDebugWithTag("KOfflineRequest", "uploadToken result = " + result);
            // A null or empty reply is logged and ends the upload without parsing.
            if (TextUtils.isEmpty(result)) {
                PushLogger.logDebugWithTag("KOfflineRequest", "uploadToken result null");
                return;
            }

            try {
                final JSONObject resp = new JSONObject(result);
                final String code = resp.optString("code");
                // Only the code A00000 counts as success. Any other code, including a missing one
                // that optString reads as an empty string, logs an error and returns.
                if (!TextUtils.equals(code, "A00000")) {
                    PushLogger.logDebugWithTag("KOfflineRequest", "uploadToken code error");
                    final String msg = resp.optString("msg");
                    final String error = "code: " + code + " message: " + msg;
                    return;
                }

                PushLogger.logDebugWithTag("KOfflineRequest", "Upload token successfully.");

            } catch (final JSONException e) {
                PushLogger.logDebugWithTag("KOfflineRequest", "uploadToken JSONException error");
                e.printStackTrace();
            } catch (final Exception e) {
                PushLogger.logDebugWithTag("KOfflineRequest", "uploadToken e = " + e);
                e.printStackTrace();
            }
        } else {
            // Reached when the sign key is null or empty: no request is made and only a debug
            // message is logged.
            PushLogger.logDebug("\u65e0\u8be5appid\u5bf9\u5e94\u7684key\uff0c\u65e0\u6cd5\u8bf7\u6c42.");
        }
    }
}
