/*
 * Runs the phone-number flow on the calling thread. getMobileNumber switches to the cellular
 * network and stores the context, callback, step and request in static fields. It then waits in a
 * Looper until AuthHandler receives the mobile result, or runs the step directly when the
 * permission check fails. runTokenFlow resets the network, posts a signed request for a sign, asks
 * MobileAuthStep for a token with it, and posts the token for validation. A zero validation code
 * clears the need-number flag, saves the IMSI and calls onInit; each failure calls onError.
 */
package auth;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.bsms.client.BsmsCallback;
import auth.bean.AuthBean;
import app.http.util.HttpHelper;
import app.http.util.NetworkSwitcher;
import app.prefs.PrefsStore;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// Gets the phone number: fetch a sign, get a token with it, then have the token validated.
public class MobileAuthManager {
    public final static MobileAuthManager INSTANCE = new MobileAuthManager();
    public final static String TAG = "a";
    /**
     * getMobileNumber sets these four fields before its loop starts, and AuthHandler, being
     * static, reads them from here. A second call before the first finishes overwrites them.
     */
    public static Context appContext;
    public static BsmsCallback callback;
    public static AuthStep step;
    public static AuthBean request;

    private static class AuthHandler extends Handler {
        /**
         * A weak reference, so the handler does not keep the manager alive. If the reference is
         * cleared, the result is dropped but the loop is still quit.
         */
        public final WeakReference<MobileAuthManager> authActivity;

        public AuthHandler(MobileAuthManager activity) {
            authActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be the String result of the mobile request; any other type throws
            // ClassCastException.
            String result = (String) msg.obj;
            MobileAuthManager activity = authActivity.get();
            if (activity != null) {
                dispatchResult(activity, appContext, callback, result, step, request);
            }
            // The result is handled: getMobileNumber's Looper.loop returns and its thread ends.
            getLooper().quit();
        }

    }

    /**
     * Static bridge that AuthHandler uses to pass the stored state to runTokenFlow on the given
     * instance.
     */
    public static void dispatchResult(MobileAuthManager activity, Context appContext,
                               BsmsCallback callback, String getMobileResult,
                               AuthStep step, AuthBean request) {
        activity.runTokenFlow(appContext, callback, getMobileResult, step, request);
    }

    public final void runTokenFlow(Context appContext, BsmsCallback callback,
                              String getMobileResult, AuthStep step, AuthBean request) {
        // Undoes the cellular switch made in getMobileNumber before any further request is sent.
        NetworkSwitcher.resetNetwork(appContext);

        // An empty result, or one containing "header" or "body", is treated as an error reply.
        // Each error check here needs a callback; with a null callback the flow carries on past
        // it.
        if (callback != null && (TextUtils.isEmpty(getMobileResult) || getMobileResult.contains("header") || getMobileResult.contains("body"))) {
            callback.onError("getMobileResult " + getMobileResult);
            return;
        }

        // The sign request holds appId, msgId, timestamp, uuid and version from authMap, which
        // buildGetMobileUrl filled earlier, plus the encoded device message.
        String sgResult = buildSignedBody(appContext, bsmsUrl("/aoi-mobile/sdk/getAutographSign.do"), request, new String[]{"appId", "msgId", "timestamp", "uuid", "version"});
        String sign = "";
        try {
            // The "result" field is passed through parseToken. If the field is missing, sign stays
            // empty.
            sign = HttpHelper.parseToken(new JSONObject(sgResult).getString("result"));
        } catch (JSONException e) {
            e.printStackTrace();

        }
        if (callback != null && TextUtils.isEmpty(sign)) {
            callback.onError("getSign error " + sgResult);
            return;
        }
        // GET_TOKEN makes step.handle post a header and body that include this sign to the
        // getToken endpoint.
        request.authMap.put("sign", sign);
        request.authType = MobileAuthStep.AuthType.GET_TOKEN;

        String getTokenResult = (String) step.handle(appContext, request);
        // An empty token reply returns without calling onError, so the callback hears nothing.
        if (TextUtils.isEmpty(getTokenResult)) {
            return;
        }
        String token;
        try {
            // The token is read from the "body" object. getTokenResult is replaced by that body's
            // text for the later error message.
            JSONObject body = new JSONObject(getTokenResult).getJSONObject("body");
            getTokenResult = body.toString();
            token = body.getString("token");
            request.authMap.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError("getTokenResult " + e);
            }
            return;
        }
        if (callback != null && TextUtils.isEmpty(token)) {
            callback.onError("getTokenResult " + getTokenResult);
            return;
        }

        // Validation sends the token stored in authMap along with userInformation and expandParams
        // from buildGetMobileUrl. A missing expandParams is put as null, and JSONObject.put then
        // leaves the key out.
        String umResult = buildSignedBody(appContext, bsmsUrl("/aoi-mobile/sdk/uniTokenValidate.do"), request, new String[]{"appId", "msgId", "uuid", "version", "expandParams", "token", "userInformation"});

        String errorCode = "";
        try {
            if (!TextUtils.isEmpty(umResult)) {
                // Appending the int code to an empty string turns it into text, so code 0 gives
                // "0". A missing code leaves it empty, which counts as a failure.
                errorCode += new JSONObject(umResult).getInt("code");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (callback != null && (TextUtils.isEmpty(errorCode) || !("0".equals(errorCode)))) {
            callback.onError("getMaskMobile errorCode " + errorCode);
            return;
        }
        // Success is recorded in preferences before onInit is called.
        PrefsStore.put(appContext, "key_need_get_phone_number", false);
        PrefsStore.put(appContext, "imsi", HttpHelper.getImsi(appContext));
        if (callback != null) {
            callback.onInit(appContext);
        }
    }

    /**
     * Returns at once when the context or object is null, when the object is not an AuthBean, or
     * when its device token or app id is empty. When hasImsiChanged is false, it calls onError
     * instead. Otherwise it blocks the calling thread in Looper.loop until the result is handled.
     * That thread must have no Looper yet, because Looper.prepare throws if one exists.
     */
    public void getMobileNumber(Context context, Object object, BsmsCallback callback) {
        if (object == null) {
            return;
        }
        if(context == null) {
            return;
        }
        if (!(object instanceof AuthBean)) {
            return;
        }
        AuthBean authBean = (AuthBean) object;
        if (TextUtils.isEmpty(authBean.deviceToken)) {
            return;
        }
        if (TextUtils.isEmpty(authBean.bsmsAppId)) {
            return;
        }
        if (!HttpHelper.hasImsiChanged(context)) {
            if (callback != null) {
                callback.onError("不需要取号！");
            }
            return;
        }
        // The step starts as GET_MOBILE, so the switch below builds the getMobile URL.
        MobileAuthStep authStep = new MobileAuthStep();
        authBean.authType = MobileAuthStep.AuthType.GET_MOBILE;


        // runTokenFlow calls resetNetwork to undo this switch.
        NetworkSwitcher.switchToGprs(context);
        appContext = context;
        MobileAuthManager.callback = callback;
        MobileAuthManager.step = authStep;
        MobileAuthManager.request = authBean;
        // Prepared only for a fetch that goes ahead, so an early return leaves the thread free to call again.
        Looper.prepare();
        // Created after Looper.prepare, so it binds to this thread's looper, which handleMessage
        // later quits.
        AuthHandler authHandler = new AuthHandler(this);
        String[] permissions = new String[]{
                Manifest.permission.CHANGE_NETWORK_STATE,
        };
        if (HttpHelper.checkPermissions(context, permissions)) {
            String urlString = "";
            MobileAuthStep.AuthType type = (MobileAuthStep.AuthType) authBean.authType;
            switch (type) {
                case GET_MOBILE:
                    urlString = authStep.buildGetMobileUrl(authBean);
                    break;
                case GET_TOKEN:
                    urlString = System.getProperty("flag.auth.url", "http://www.auth.example") + "/NumberAbility/h5/getToken.htm";
                    break;
            }
            // The handler receives the mobile result through this call; the validate URL and the
            // base URL are passed along with it.
            NetworkSwitcher.switchDataNetwork(context, urlString, bsmsUrl("/aoi-mobile/sdk/uniTokenValidate.do"), bsmsUrl(""), authHandler);
        } else {
            // Without the permission, the step fetches the mobile result directly on this thread
            // and the flow runs at once. Calling quit before loop makes Looper.loop return
            // immediately.
            String getMobileResult = (String) authStep.handle(appContext, authBean);
            runTokenFlow(appContext, callback, getMobileResult, step, request);
            Looper.myLooper().quit();
        }
        Looper.loop();
    }


    /** The sign and validate server; the "flag.bsms.url" setting points it at another machine. */
    static String bsmsUrl(String path) {
        return System.getProperty("flag.bsms.url", "http://203.0.113.10:8083") + path;
    }

    /**
     * Posts a JSON body made of the named authMap entries plus a "message" entry from
     * buildTokenPayload. An exception while building is logged, and the partly built body is still
     * posted. Returns the reply from httpPost.
     */
    public final String buildSignedBody(Context appContext, String baseUrl, AuthBean request, String[] paramNames) {
        String country = baseUrl;
        JSONObject body = new JSONObject();
        Map<String, String> params = request.authMap;
        try {
            for (String paramName : paramNames) {
                body.put(paramName, params.get(paramName));
            }
            String token = request.deviceToken;
            String bsmsAppId = request.bsmsAppId;
            String message = buildTokenPayload(appContext, token, bsmsAppId);
            body.put("message", message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return HttpHelper.httpPost(country, body.toString());
    }

    /**
     * Builds JSON text by hand from the token, app id, brand, OS, IMSI, IMEI and a fixed version,
     * with imsi2 and imei2 left empty. It then URL-encodes that text as UTF-8. The os value is
     * "android " plus the OS version, for example "android 10".
     */
    public final String buildTokenPayload(Context context, String token, String bsmsAppId) throws UnsupportedEncodingException {
        String brand = HttpHelper.getBrand();
        String prefix = "android ";
        String systemVersion = new StringBuilder(prefix).append(HttpHelper.getOsVersion()).append("").toString();
        String imsi1 = HttpHelper.getImsi(context);
        Log.i(TAG, "imsi1 length:" + imsi1.length());
        String imei1 = HttpHelper.getImei(context);
        String userData = "{\"token\":\"" +
                (TextUtils.isEmpty(token) ? "" : token) +
                "\",\"appid\":\"" +
                bsmsAppId +
                "\",\"device\":\"";
        userData = userData + brand +
                "\",\"os\":\"" +
                systemVersion +
                "\",\"imsi1\":\"" +
                imsi1 +
                "\",\"imsi2\":\"" +
                "" +
                "\",\"imei1\":\"" +
                imei1 +
                "\",\"imei2\":\"" +
                "" +
                "\",\"version\":\"";
        userData = userData + "1.1.0" + "\"}";
        String encodeResult = URLEncoder.encode(userData,"UTF-8");
        Log.i(TAG,"encode result length:" + encodeResult.length());
        return encodeResult;
    }

}
