/*
 * Builds, signs and sends the device-token upload request for push registration. uploadDeviceToken
 * stores the token and notification switch state under a lock, then calls buildUploadUrl. That
 * method assembles a query of app config, device data and token, signed by sign with an MD5 over
 * the sorted parameters plus the app secret. TokenUploadCallback handles the reply, and on failure
 * scheduleRetry resends the same URL once, five minutes later, through TokenUploadTask. The static
 * flags uploaded and isReset are shared with both callbacks to decide whether the upload time is
 * recorded.
 */
package push.register;

import android.support.v4.app.NotificationManagerCompat;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.passport.helper.PassportHelper;

import push.HttpRequestClient;
import push.PushSdkConfig;
import app.ui.job.FileUtilsKt;
import push.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import push.log.PushLogger;

public class PushTaskManager {
    /**
     * 是否使用测试服务器地址
     */
    public static boolean useTestServer = false;

    /**
     * Token是否已上传的标志
     */
    public static boolean uploaded;

    /**
     * 是否重置上传
     */
    public static boolean isReset;

    /**
     * 同步锁对象
     */
    public static final Object lock = new Object();

    /**
     * 网络请求客户端
     */
    public static HttpRequestClient httpClient = new HttpRequestClient();

    /**
     * 上传失败时，五分钟后重新上传
     */
    public static void scheduleRetry(Context context, String requestUrl) {
        // The delay is 5 * 60 * 1000 = 300000 ms on the main looper. The retry reuses the URL
        // built earlier, so it resends the old parameters and sign unchanged. Its callback
        // schedules no further retry, so each failed upload gets at most one retry.
        new Handler(Looper.getMainLooper()).postDelayed(new TokenUploadTask(context, requestUrl), 5 * 60 * 1000);
    }

    /**
     * 拼接初始化的url
     *
     * @param context     context
     * @param deviceToken 设备token
     * @param pushType    推送通道类型
     * @return string的url
     */
    public static String buildUploadUrl(Context context, String deviceToken, String pushType) {

        // With no config set, "" is returned, and uploadDeviceToken treats that as a failure and
        // sends nothing.
        PushRegisterConfig params = PushSdkConfig.pushConfig;
        if (params == null) {
            Log.e("PushTaskManager", "pushParams is null");
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        String protocol = useTestServer ? "http://203.0.113.50/mbdpushservice/api/v2/device/upload.action?"
                : "https://upload.push.example/mbdpushservice/api/v2/device/upload.action?";
        // The setting flag.push.url (a local stand-in push server) takes the place of either host.
        if (System.getProperty("flag.push.url") != null) protocol = System.getProperty("flag.push.url") + "/mbdpushservice/api/v2/device/upload.action?";
        stringBuffer.append(protocol);
        stringBuffer.append("");
        // Set to true for every URL built past the config check, before any request goes out. The
        // callbacks read it to decide whether to record lastUploadTokenDate on success.
        uploaded = true;
        NotificationManagerCompat systemSwitchChecker = NotificationManagerCompat.from(context);
        boolean systemSw = systemSwitchChecker.areNotificationsEnabled();


        String os_v = Build.VERSION.RELEASE;
        String deviceType = Build.MODEL;

        // This map holds the values that are signed. Token, os_v and ua go into it after
        // StringUtils.decodeUrl, while the URL below carries them unchanged, so the signed and
        // sent forms of these three can differ.
        Map<String, String> map = new HashMap<String, String>();
        String quid;
        // A quid is taken from the token only for push_app "1", which getPushApp gives for channel
        // code "1". That quid is saved into the shared config, and other channels send the quid
        // saved earlier, or "" if none was ever saved.
        if ("1".equals(pushType)) {
            quid = StringUtils.defaultIfEmpty(deviceToken, "");
            quid = StringUtils.decodeUrl(quid);
        } else {
            quid = "";
        }

        if (!TextUtils.isEmpty(quid)) {
            PushSdkConfig.pushConfig.quid = quid;
        } else if (!TextUtils.isEmpty(PushSdkConfig.pushConfig.quid)) {
            quid = PushSdkConfig.pushConfig.quid;
        } else {
            quid = "";
        }

        map.put("key", StringUtils.defaultIfEmpty(params.appKey, ""));
        map.put("app_id", String.valueOf(params.appId));
        // deviceId and appVersion are put in without a default, so they may be null here; the URL
        // below then shows them as the text "null".
        map.put("deviceId", params.deviceId);
        map.put("platform", String.valueOf(params.platform));
        map.put("clientId", StringUtils.defaultIfEmpty(params.clientId, ""));
        String encryptToken = StringUtils.defaultIfEmpty(deviceToken, "");
        map.put("token", StringUtils.decodeUrl(encryptToken));
        map.put("uid", StringUtils.defaultIfEmpty(params.uid, ""));
        map.put("version", params.appVersion);
        map.put("os_v", StringUtils.decodeUrl(os_v));
        map.put("os_lan", StringUtils.defaultIfEmpty(params.osLang, ""));
        map.put("region_sw", String.valueOf(params.regionSw));
        map.put("msg_sw", String.valueOf(params.msgSw));

        map.put("pp_msg_sw", StringUtils.defaultIfEmpty(params.ppMsgSw, ""));

        // 系统通知开关，开启传1，否则传0
        map.put("sys_msg_sw", String.valueOf(systemSw ? 1 : 0));
        map.put("quid", quid);

        //双通道消息开关
        map.put("dual_channel_sw", String.valueOf(PushSdkConfig.dualChannel));
        // 区分自有通道的token还是第三方厂商通道的token
        map.put("push_app", StringUtils.defaultIfEmpty(pushType, ""));
        // 机型
        map.put("ua", StringUtils.decodeUrl(StringUtils.defaultIfEmpty(deviceType, "")));
        // The sign covers the map's keys, so any parameter added to the URL must also be added to
        // the map, with the same name, to keep the two in step.
        String sign = sign(map, params.secret);

        // The order of appends here does not affect the sign, because sign sorts keys itself.
        // Values are appended without any encoding.
        stringBuffer.append("key").append("=").append(StringUtils.defaultIfEmpty(params.appKey, "")).append("&");
        stringBuffer.append("app_id").append("=").append(params.appId).append("&");
        stringBuffer.append("deviceId").append("=").append(params.deviceId).append("&");
        stringBuffer.append("platform").append("=").append(params.platform).append("&");
        stringBuffer.append("clientId").append("=").append(StringUtils.defaultIfEmpty(params.clientId, "")).append("&");
        stringBuffer.append("token").append("=").append(StringUtils.defaultIfEmpty(deviceToken, "")).append("&");
        stringBuffer.append("uid").append("=").append(StringUtils.defaultIfEmpty(params.uid, "")).append("&");
        stringBuffer.append("version").append("=").append(params.appVersion).append("&");
        stringBuffer.append("os_v").append("=").append(os_v).append("&");
        stringBuffer.append("os_lan").append("=").append(StringUtils.defaultIfEmpty(params.osLang, "")).append("&");
        stringBuffer.append("region_sw").append("=").append(params.regionSw).append("&");
        stringBuffer.append("msg_sw").append("=").append(params.msgSw).append("&");
        stringBuffer.append("pp_msg_sw").append("=").append(StringUtils.defaultIfEmpty(params.ppMsgSw, "")).append("&");
        stringBuffer.append("sys_msg_sw").append("=").append(systemSw ? 1 : 0).append("&");
        stringBuffer.append("quid").append("=").append(quid).append("&");
        stringBuffer.append("dual_channel_sw").append("=").append(PushSdkConfig.dualChannel).append("&");
        stringBuffer.append("push_app").append("=").append(StringUtils.defaultIfEmpty(pushType, "")).append("&");
        stringBuffer.append("ua").append("=").append(StringUtils.defaultIfEmpty(deviceType, "")).append("&");
        stringBuffer.append("sign").append("=").append(sign);
        String url = stringBuffer.toString();
        // The logged URL includes the token and sign, but not the secret.
        PushLogger.logDebug("PushMsgRegisterDeviceToken", "https url: ", url);
        return url;
    }

    /**
     * 保存并上传设备token
     *
     * @param context     上下文
     * @param keyName     保存token用的key
     * @param deviceToken 设备token
     * @param resetApp    是否重置上传
     * @param pushApp     推送通道类型
     */
    public static void uploadDeviceToken(Context context, String keyName, String deviceToken, boolean resetApp, String pushApp) {
        // A null or empty token or key name ends the call before any state changes or any request
        // is made.
        if (deviceToken == null || deviceToken.isEmpty() || keyName == null || keyName.isEmpty()) {
            return;
        }

        // Written before taking the lock. Both callbacks read it later to decide whether a success
        // may mark the upload done.
        isReset = resetApp;
        String requestUrl;
        // 加锁防止多线程同时构建上传请求
        synchronized (lock) {
            // 重置时清除上次上传时间，使其重新上传
            if (resetApp) {
                // A reset clears the stored upload time and the flag, but buildUploadUrl below
                // sets uploaded back to true before the request is sent.
                app.common.util.AppUtilsKt.getDefaultPrefs(context).edit().putLong("lastUploadTokenDate", 0L).commit();
                uploaded = false;

            } else {
                keyName.equals("key_iqiyi_push_uuid");
                String lastToken = app.common.util.AppUtilsKt.getPrefString(context, keyName, "");
                long now = System.currentTimeMillis() / 1000;
                long lastRequestTime = app.common.util.AppUtilsKt.getDefaultPrefs(context).getLong("lastUploadTokenDate", 0);
                int sysSwitch = app.common.util.AppUtilsKt.getDefaultPrefs(context).getInt("key_sys_switch", 0);
                boolean systemSw = NotificationManagerCompat.from(context).areNotificationsEnabled();
                int currentSysSw = systemSw ? 1 : 0;
                // 保存token和当前系统通知开关状态
                app.common.util.AppUtilsKt.setPrefString(context, keyName, deviceToken);
                app.common.util.AppUtilsKt.getDefaultPrefs(context).edit().putInt("key_sys_switch", currentSysSw).commit();
            }

            if (deviceToken.isEmpty()) {
                Log.e("PushTaskManager", "token is null or empty! ");
                return;
            }
            // Built inside the lock so that two threads cannot interleave their writes to uploaded
            // and to the saved quid.
            requestUrl = buildUploadUrl(context, deviceToken, pushApp);
            if (requestUrl == null || TextUtils.isEmpty(requestUrl)) {
                Log.e("PushTaskManager", "build request url fail ");
                return;
            }
        }
        // Sent outside the lock using the URL captured inside it; the callback keeps that URL so a
        // retry can resend it.
        httpClient.executeQuietly(context, requestUrl, new TokenUploadCallback(context, requestUrl));
    }

    /**
     * 根据参数和secret进行签名操作
     *
     * @param params map of param.
     * @param secret secret used for sign params.
     * @return sign of params.
     */
    public static String sign(Map<String, String> params, String secret) {
        // A TreeMap sorts keys in natural String order, so the sign does not depend on HashMap
        // order, and any "sign" entry is excluded. For example, {b=2, a=1} with secret s hashes
        // "a=1|b=2|s".
        SortedMap<String, String> sortedParams = new TreeMap<String, String>(params);
        sortedParams.remove("sign");

        StringBuilder paramValues = new StringBuilder();
        Set<String> paramKeys = sortedParams.keySet();
        for (String paramKey : paramKeys) {
            String propertyValue = sortedParams.get(paramKey);
            paramValues.append(paramKey).append('=').append(StringUtils.defaultIfEmpty(propertyValue, "")).append('|');
        }
        // 日志中不输出secret
        String unsignedParams = paramValues.toString();
        String input = paramValues.append(secret).toString();
        PushLogger.logDebug("PushMsgRegisterDeviceToken", "input ", unsignedParams);
        String sign = FileUtilsKt.md5(input);
        PushLogger.logDebug("PushMsgRegisterDeviceToken", "sign is ", sign);
        return sign;
    }

}
