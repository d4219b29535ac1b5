package passport.thirdparty.webview;

import org.json.JSONException;
import org.json.JSONObject;

import passport.login.core.LoginManager;
import passport.login.core.LoginSession;
import app.passport.sdk.model.UserInfo;
import passport.request.parser.UserInfoParser;
import lib.base.core.debug.exception.util.ExceptionUtils;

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
                UserInfo.LoginResponse loginResponse = new UserInfoParser(1).parse(json);
                if (loginResponse != null) {
                    LoginManager.getInstance().loginWithResponse(loginResponse, LoginSession.Holder.INSTANCE.areaCode, LoginSession.Holder.INSTANCE.phone, false);
                }
                else {
                    if(BindPhoneWebView.getResultListener(bridge.bindPhoneWebView) != null) {
                        BindPhoneWebView.getResultListener(bridge.bindPhoneWebView).onBindResult(false);
                    }
                    return;
                }
            } catch (JSONException e){
                ExceptionUtils.printStackTrace(e);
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
