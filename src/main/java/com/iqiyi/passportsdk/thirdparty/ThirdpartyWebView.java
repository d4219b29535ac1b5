/*
 * Hosts a third-party login flow in an EzWebView. loadLoginPage records the login type and its
 * platform name, resets the login session and builds the login URL with common parameters. It then
 * loads that URL with any qd_sf signature moved into a request header. ThirdpartyWebViewClient,
 * created with this view, replaces the client EzWebView set. setThirdpartyLoginCallback must be
 * called before getThirdpartyLoginCallback.
 */
package com.iqiyi.passportsdk.thirdparty;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import app.http.request.JsonParser;
import app.http.request.PassportSignHelper;
import passport.login.core.LoginSession;
import passport.thirdparty.webview.LoginFlowCallback;
import passport.thirdparty.webview.ThirdpartyCallback;
import passport.thirdparty.webview.ThirdpartyWebViewClient;
import app.passport.helper.StringUtils;
import app.device.util2.SessionHelper;
import passport.helper.PassportUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ThirdpartyWebView extends EzWebView {

    public int loginType;
    public String loginTypeName;
    public ThirdpartyCallback loginCallback;
    public int loginStep;

    /**
     * Turns a JSON response into its text, so results parsed with it arrive as a String.
     */
    public class JsonConverter implements JsonParser {
        @Override
        public Object parse(JSONObject jsonObject) {
            return jsonObject.toString();
        }
    }

    public ThirdpartyWebView(Context context) {
        super(context);

        setupWebViewClient();
    }

    public ThirdpartyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupWebViewClient();
    }

    public ThirdpartyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setupWebViewClient();
    }

    public final void setupWebViewClient() {
        // Runs after EzWebView's constructor, so this client replaces InnerUrlWebViewClient.
        setWebViewClient(new ThirdpartyWebViewClient(this));
    }

    public void loadLoginPage(int type) {
        this.loginType = type;
        loginTypeName = StringUtils.getPlatformName(this.loginType);
        LoginSession.LoginSessionHolder.instance.reset();

        String url;
        String params;
        // Type 28 uses a separate endpoint without the isapp and type parameters; every other type
        // goes to the common login endpoint with type sent as a parameter.
        if (type == 28) {
            url = "https://account.example/apis/thirdparty/facebook_login.action";
            params = "app_version=" + PassportUtils.getVersionName(SessionHelper.getContext())
                    + "&envinfo=" + PassportUtils.encodeUrl("")
                    + "&verifyPhone=" + 1
                    + "&is_reg_confirm=" + 1;
        } else {
            url = "https://account.example/apis/thirdparty/mobile_login.action";
            params = "isapp=" + 1
                    + "&type=" + type
                    + "&app_version=" + PassportUtils.getVersionName(SessionHelper.getContext())
                    + "&envinfo=" + PassportUtils.encodeUrl("")
                    + "&verifyPhone=" + 1
                    + "&is_reg_confirm=" + 1;
        }

        // Common parameters are added before loading; loadUrlWithSign then looks for a qd_sf
        // signature in the resulting URL.
        params = PassportSignHelper.appendCommonParams(params);
        loadUrlWithSign(PassportUtils.appendParam(url, params));
    }

    public final void loadUrlWithSign(String url) {
        Uri uri = Uri.parse(url);
        String sign = uri.getQueryParameter("qd_sf");
        Map<String, String> signMap = new HashMap<>(1);
        if (!PassportUtils.isEmptyOrNull(sign)) {
            signMap.put("pass-sign", sign);
            // Cuts at the last "&qd_sf=", so the signature is expected after an ampersand and
            // anything after it is dropped too; for example p?a=1&qd_sf=abc loads p?a=1 with
            // header pass-sign: abc.
            url = url.substring(0, url.lastIndexOf("&qd_sf="));
        }
        loadUrl(url, signMap);
    }

    public static String getLoginTypeName(ThirdpartyWebView webView) {
        return webView.loginTypeName;
    }

    public static boolean containsNear(ThirdpartyWebView webView, String url, String keyWord) {
        return webView.isNearStart(url, keyWord);
    }

    public LoginFlowCallback getThirdpartyBindCallback() {
        throw new NullPointerException("must call thirdpartyWebView.setThirdpartyBindCallback");
    }

    public ThirdpartyCallback getThirdpartyLoginCallback() {
        // Throws instead of returning null when no login callback has been set.
        if (loginCallback == null) {
            throw new NullPointerException("must call thirdpartyWebView.setThirdpartyLoginCallback");
        }

        return loginCallback;
    }

    public static int getLoginType(ThirdpartyWebView webView) {
        return webView.loginType;
    }

    public final boolean isNearStart(String src, String keyWord) {
        int index = src.indexOf(keyWord);
        return index >= 0 && index < 10;
    }

    public void setThirdpartyBindCallback(LoginFlowCallback bindCallback) {
    }

    public void setThirdpartyLoginCallback(ThirdpartyCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public static int getLoginStep(ThirdpartyWebView thirdPartyWebview) {
        return thirdPartyWebview.loginStep;
    }
}
