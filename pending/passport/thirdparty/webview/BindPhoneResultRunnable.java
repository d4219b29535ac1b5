package passport.thirdparty.webview;

import app.passport.sdk.model.UserInfo;
import app.device.util2.SessionHelper;

public class BindPhoneResultRunnable implements Runnable {
    public final BindPhoneWebView.BindPhoneJsBridge bridge;
    public final boolean success;

    public BindPhoneResultRunnable(BindPhoneWebView.BindPhoneJsBridge bindPhoneJsBridge, boolean success) {
        this.bridge = bindPhoneJsBridge;
        this.success = success;
    }

    @Override
    public void run() {
        if(success) {
            UserInfo userInfo = SessionHelper.getCurrentUserInfo();
            userInfo.loginResponse.bindType = "3";
            SessionHelper.loadWithCallback(SessionHelper.getAuthCookie(), null);
        }

        if(BindPhoneWebView.getResultListener(bridge.bindPhoneWebView) != null) {
            BindPhoneWebView.getResultListener(bridge.bindPhoneWebView).onBindResult(success);
        }
    }
}
