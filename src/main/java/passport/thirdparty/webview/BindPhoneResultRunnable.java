/*
 * Runs on the main thread after the page's bindPhone bridge reports a result. On success it sets
 * the current user's company to "3" and reloads the session from the current authcookie with no
 * callback. In every case it then passes the flag to the view's BindResultListener, if one is set.
 */
package passport.thirdparty.webview;

import app.device.model.UserInfo2;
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
            UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
            userInfo.loginResponse.company = "3";
            SessionHelper.loadWithCallback(SessionHelper.getAuthcookie(), null);
        }

        if(BindPhoneWebView.getResultListener(bridge.bindPhoneWebView) != null) {
            BindPhoneWebView.getResultListener(bridge.bindPhoneWebView).onBindResult(success);
        }
    }
}
