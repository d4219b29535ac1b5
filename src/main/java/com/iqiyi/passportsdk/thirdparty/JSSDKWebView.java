/*
 * Adds a two-way JavaScript bridge to EzWebView. Pages call invoke on the object registered by
 * addJS with a JSON string that holds a type, an optional request object and, for titles, a title.
 * invoke moves the work to the UI thread, where invokeJson dispatches on the type. Replies go back
 * through callJsMethod, which wraps a type, result code, message and data in one JSON object and
 * runs it as a javascript: URL calling the page's invoke function. uiCallback links the bridge to
 * the hosting screen for closing and titles.
 */
package com.iqiyi.passportsdk.thirdparty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import passport.login.PassportLoginManager;
import passport.helper.PassportUtils;
import passport.helper.LogUtil;
import passport.pingback.PassportPingback;
import org.velreren.android.video.ui.account.inspection.PWebViewActivity;
import app.account.inspection.WebViewResultListener;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class JSSDKWebView extends EzWebView {

    public static final String TAG = "JSSDKWebView";

    public static final String JSBRIDGE_INIT_PAGE = "JSBRIDGE_INIT_PAGE";
    public static final String JSBRIDGE_CLOSE_PAGE = "JSBRIDGE_CLOSE_PAGE";
    public static final String JSBRIDGE_SYNC_USER = "JSBRIDGE_SYNC_USER";
    public static final String JSBRIDGE_SET_TITLE = "JSBRIDGE_SET_TITLE";

    /**
     * Codes for the response's result field: 0 fail, 1 success, 2 cancel.
     */
    public final int mResultFail = 0;
    public final int mResultSuccess = 1;
    public final int mResultCancel = 2;

    /**
     * Set by the host; invokeJson casts it to WebViewResultListener, so close and title messages
     * need that type.
     */
    public UiCallback uiCallback;

    public class JsBridge {
        public final JSSDKWebView webView = JSSDKWebView.this;

        @JavascriptInterface
        public void invoke(final String json) {
            // JavascriptInterface methods run on a bridge thread, while loadUrl in callJsMethod
            // must run on the UI thread, so the message is posted to this view.
            post(new Runnable() {
                @Override
                public void run() {
                    invokeJson(json);
                }
            });
        }
    }

    public interface UiCallback {
        void onResult(JSONObject result);
    }

    /**
     * Malformed JSON or a missing type is logged and dropped without a reply, and unknown types
     * are ignored; for example {"type":"JSBRIDGE_SYNC_USER","request":{"authcookie":"x"}} runs
     * updateUserAuthCookie with that request.
     */
    public final void invokeJson(String json) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            LogUtil.logFormat(TAG, "json error : json = ", json);
            return;
        }

        String type = jsonObject.optString("type");
        if (PassportUtils.isEmptyOrNull(type)) {
            LogUtil.log(TAG, "type is empty");
            return;
        }

        LogUtil.logFormat(TAG, "type = ", type);
        JSONObject request = jsonObject.optJSONObject("request");

        switch (type) {
            case JSBRIDGE_INIT_PAGE:
                initPage();
                break;
            case JSBRIDGE_CLOSE_PAGE:
                if (uiCallback != null) {
                    ((WebViewResultListener) uiCallback).onResult(request);
                }
                break;
            case JSBRIDGE_SYNC_USER:
                updateUserAuthCookie(request);
                break;
            case JSBRIDGE_SET_TITLE:
                if (uiCallback != null) {
                    // The title is read from the top level of the message, not from request.
                    PWebViewActivity.getTitleView(((WebViewResultListener) uiCallback).activity).setText(jsonObject.optString("title"));
                }
                break;
            default:
                break;
        }
    }

    public void updateUserAuthCookie(JSONObject request) {
        LogUtil.log(TAG, "updateUserAuthCookie");
        // With no logged-in user the method returns without replying to the page.
        if (!SessionHelper.isLoggedIn()) return;

        String authcookie = request != null ? request.optString("authcookie") : null;
        // A null request or an empty authcookie gets a failure reply with a message.
        if (PassportUtils.isEmptyOrNull(authcookie)) {
            callJsMethod(JSBRIDGE_SYNC_USER, mResultFail, "authcookie is null", null);
            return;
        }

        PassportLoginManager.getInstance().upgradeAuthCookie(authcookie);
        SessionHelper.updateFlagIfNeeded();

        callJsMethod(JSBRIDGE_SYNC_USER, mResultSuccess, null, null);
    }

    public void initPage() {
        JSONObject jsonAll = new JSONObject();
        JSONObject jsonUser = new JSONObject();
        try {
            // User fields, the cookie and the uid are added only for a logged-in session with a
            // login response; otherwise the page gets only the device fields below.
            if (SessionHelper.isLoggedIn()) {
                UserInfo2.LoginResponse loginResponse = SessionHelper.getCurrentUserInfo().loginResponse;
                if (loginResponse != null) {
                    jsonUser.put("uid", loginResponse.uid);
                    jsonUser.put("user_name", loginResponse.uname);
                    jsonUser.put("email", loginResponse.district);
                    jsonUser.put("nickname", loginResponse.uname);
                    jsonUser.put("pru", loginResponse.uid);
                    jsonUser.put("type", loginResponse.accountType);
                    jsonUser.put("pnickname", loginResponse.uname);
                    jsonUser.put("env", false);
                    jsonUser.put("icon", loginResponse.city);
                    jsonUser.put("gender", loginResponse.skin);
                    jsonUser.put("isvip", SessionHelper.isSessionValid());
                    if (loginResponse.vip != null) {
                        // viplevel is left out when the response has no vip data.
                        jsonUser.put("viplevel", loginResponse.vip.level);
                    }
                    jsonAll.put("P00001", loginResponse.cookieQencry);
                    jsonAll.put("P00002", jsonUser);
                    jsonAll.put("P00003", loginResponse.uid);
                }
            }

            jsonAll.put("type", PassportUtils.isTvPackage(getContext()) ? "pps" : "iqiyi");

            jsonAll.put("deviceId", PassportUtils.getQiyiId());
            jsonAll.put("qyID", PassportUtils.getQiyiId());
            jsonAll.put("dfp", PassportPingback.getFingerprint());
            jsonAll.put("version", PassportUtils.getVersionName(getContext()));
            jsonAll.put("deviceType", "GPhone");
        } catch (JSONException e) {
            // A JSONException stops filling at the failing put, yet the partly filled object is
            // still sent with a success result.
            LogUtil.log(TAG, e.getMessage());
        }
        callJsMethod(JSBRIDGE_INIT_PAGE, mResultSuccess, null, jsonAll);
    }

    public JSSDKWebView(Context context) {
        super(context);

        addJS();
    }

    public JSSDKWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        addJS();
    }

    public JSSDKWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        addJS();
    }

    @SuppressLint("AddJavascriptInterface")
    private void addJS() {
        // Called in each constructor after super, so EzWebView's settings, JavaScript included,
        // are already applied.
        addJavascriptInterface(new JsBridge(), "IqiyiJsBridge");
    }

    /**
     * function var : type method ,value JSBRIDGE_INIT_PAGE
     * response var : result 0:fail 1:success 2：cancel
     */
    public void callJsMethod(String type, int result, String msg, JSONObject data) {
        JSONObject jsonAll = new JSONObject();
        JSONObject jsonResponse = new JSONObject();
        try {
            jsonResponse.put("result", result);
            // JSONObject.put with a null value removes the key, so a null msg or data leaves that
            // field out.
            jsonResponse.put("msg", msg);
            jsonResponse.put("data", data);

            jsonAll.put("type", type);
            jsonAll.put("response", jsonResponse);
        } catch (JSONException e) {
            LogUtil.log(TAG, "callJsMethod error : " + e.getMessage());
            return;
        }

        // escaped so the JSON text survives inside the single-quoted JS string literal
        String payload = jsonAll.toString().replace("\\", "\\\\").replace("'", "\\'");
        // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
        // are not doubled again; for example a'b\c becomes a\'b\\c.
        String url = "javascript:window.iqiyi.invoke('" + payload + "')";
        LogUtil.logFormat(TAG, "callJsMethod : type = ", type);
        loadUrl(url);
    }
}
