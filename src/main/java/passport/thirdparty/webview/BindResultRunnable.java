/*
 * Completes a new-device verification on the main thread. On a successful flag it parses the
 * page's response as JSON with UserInfoParser. When that yields a login response, it remembers the
 * account with LoginSession's area code and phone and then reports success to the view's
 * BindResultListener. A null parse result or a JSON error reports false and stops early, and an
 * unsuccessful flag is passed through as false.
 */
package passport.thirdparty.webview;

import org.json.JSONException;
import org.json.JSONObject;

import passport.login.core.LoginManager;
import passport.login.core.LoginSession;
import app.device.model.UserInfo2;
import passport.request.parser.UserInfoParser;
import app.plugin.util.PluginUtils;

public class BindResultRunnable implements Runnable {
    public final BindPhoneWebView.NewDeviceJsBridge bridge;
    public final boolean success;
    public final String authResponse;

    public BindResultRunnable(BindPhoneWebView.NewDeviceJsBridge newDeviceJsBridge, boolean success, String authResponse) {
        this.bridge = newDeviceJsBridge;
        this.success = success;
        this.authResponse = authResponse;
    }
    @Override
    public void run() {
        if(success) {
            try{
                JSONObject json = new JSONObject(authResponse);
                UserInfo2.LoginResponse loginResponse = new UserInfoParser(1).parse(json);
                if (loginResponse != null) {
                    LoginManager.getInstance().rememberAccount(loginResponse, LoginSession.LoginSessionHolder.instance.areaCode, LoginSession.LoginSessionHolder.instance.phone, false);
                }
                else {
                    if(BindPhoneWebView.getResultListener(bridge.bindPhoneWebView) != null) {
                        BindPhoneWebView.getResultListener(bridge.bindPhoneWebView).onBindResult(false);
                    }
                    // Returning skips the final report, so the listener is told exactly once.
                    return;
                }
            } catch (JSONException e){
                // A response that is not JSON object text, such as an empty string, throws here
                // and counts as a failed bind.
                PluginUtils.handleException(e);
                if(BindPhoneWebView.getResultListener(bridge.bindPhoneWebView) != null) {
                    BindPhoneWebView.getResultListener(bridge.bindPhoneWebView).onBindResult(false);
                }
                return;
            }
        }
        if(BindPhoneWebView.getResultListener(bridge.bindPhoneWebView) != null) {
            BindPhoneWebView.getResultListener(bridge.bindPhoneWebView).onBindResult(success);
        }
    }
}
