/*
 * Sends pingback GET requests for push messages. reportReceived and reportClick stamp the entity's
 * type and pass it to uploadPingBack. That method builds a query URL from the entity, device data
 * and stored preferences, then enqueues it on OkHttp asynchronously, with PingBackCallback logging
 * the result. parseMessageId extracts the id that the receiver places in each entity, and
 * getInstance hands out one lazily created shared instance.
 */
package push.pingback;

import app.common.util.AppUtilsKt;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;


import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

import push.log.PushLogger;

public class PushPingBack {

    public static String host = "pingback.push.example";
    /**
     * Set lazily by getInstance; because it is public, other code can also replace it.
     */
    public static PushPingBack instance;


    public void uploadPingBack(Context context, PingBackEntity pingbackEntity) {
        if (pingbackEntity == null) {
            PushLogger.logDebug("PhoneMessagePingBack", "upLoadPushMessagePingBack: pingback entity is null");
            return;

        }
        // Entities with a null or empty id are dropped here, which is how a message whose id could
        // not be parsed goes unreported.
        if (TextUtils.isEmpty(pingbackEntity.messageId)) {
            PushLogger.logDebug("PhoneMessagePingBack", "upLoadPushMessagePingBack: msgid is null");
            return;
        }
        PushLogger.logDebug("PhoneMessagePingBack", "upLoadPushMessagePingBack: msgid is ", pingbackEntity.messageId, "; sdk is ", pingbackEntity.getSdk(), "; type is ", pingbackEntity.getPingbackType());

        String uuid = AppUtilsKt.getPrefString(context, "key_device_id", "");
        // HttpUrl.Builder percent-encodes each query value. p_time is in milliseconds. a_id falls
        // back to 0 and u to "" when the preferences hold no value.
        // The setting flag.push.url (a local stand-in push server) takes the place of the pingback host.
        String pushUrl = System.getProperty("flag.push.url");
        // The path "v5/mbd/push" is appended to whichever base is chosen. A flag value must be a
        // URL that HttpUrl.parse accepts, since its result is used without a null check.
        HttpUrl httpUrl = (pushUrl != null ? HttpUrl.parse(pushUrl).newBuilder() : new HttpUrl.Builder().scheme("http").host(host)).addPathSegments("v5/mbd/push")
                .addQueryParameter("p_type", pingbackEntity.getPingbackType())
                .addQueryParameter("m_id", pingbackEntity.messageId)
                .addQueryParameter("os", Build.VERSION.RELEASE)
                .addQueryParameter("ua_model", Build.MODEL)
                .addQueryParameter("p_channel", pingbackEntity.getSdk())
                .addQueryParameter("a_id", String.valueOf(AppUtilsKt.getDefaultPrefs(context).getInt("key_app_id", 0)))
                .addQueryParameter("p_time", String.valueOf(System.currentTimeMillis()))
                .addQueryParameter("u", String.valueOf(uuid))
                .addQueryParameter("p1", "gphone")
                .build();
        // A fresh client is built for every pingback. enqueue returns at once and the request runs
        // on OkHttp's dispatcher threads, so the caller never waits on the network.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(httpUrl)
                .build();
        okHttpClient.newCall(request).enqueue(new PingBackCallback(this));
    }


    public void reportClick(Context context, PingBackEntity pingbackEntity) {
        if (pingbackEntity == null) {
            return;
        }
        // Type "5" marks a click, overwriting any type already in the entity.
        pingbackEntity.pingbackType = "5";
        uploadPingBack(context, pingbackEntity);
    }

    public void reportReceived(Context context, PingBackEntity pingbackEntity) {
        if (pingbackEntity == null) {
            return;
        }
        // Type "1" marks arrival on the device.
        pingbackEntity.pingbackType = "1";
        uploadPingBack(context, pingbackEntity);
    }

    /**
     * synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized PushPingBack getInstance() {
        if (instance == null) {
            instance = new PushPingBack();
        }
        return instance;
    }

    /**
     * Expects a JSON object holding a "message" object and returns its "id", or "" when the id is
     * missing. It returns null for empty input, invalid JSON or no message object. For example,
     * {"message":{"id":"m1"}} gives "m1".
     */
    public static String parseMessageId(String message) {
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        String messageId;
        try {
            JSONObject jsonObject = new JSONObject(message);
            JSONObject messageObject = jsonObject.optJSONObject("message");
            if (messageObject != null) {
                messageId = messageObject.optString("id", "");
                return messageId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
