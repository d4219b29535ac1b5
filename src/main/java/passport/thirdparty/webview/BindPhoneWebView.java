/*
 * A web view for the account site's phone-binding and new-device email pages. The constructor
 * exposes two JavaScript bridges, newDevice and bindPhone. Each bridge's bindResult posts a
 * runnable that updates session state and then tells the listener set through
 * setBindResultListener. loadBindPhoneUrl picks the mail-verification or set-phone page depending
 * on whether email is activated. loadNewDeviceUrl builds its query from LoginSession's secret and
 * email plus the device id.
 */
package passport.thirdparty.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.iqiyi.passportsdk.thirdparty.EzWebView;

import passport.helper.PassportUtils;
import passport.login.core.LoginSession;
import app.device.util2.SessionHelper;

public class BindPhoneWebView extends EzWebView {
    public BindPhoneWebView.BindResultListener resultListener;
    public BindPhoneWebView(Context context) {
        super(context);

        // These names are the JavaScript object names the page calls, e.g.
        // bindPhone.bindResult(true, "...").
        addJavascriptInterface(new NewDeviceJsBridge(), "newDevice");
        addJavascriptInterface(new BindPhoneJsBridge(), "bindPhone");
    }

    public void loadBindPhoneUrl() {
        String url;
        if(PassportUtils.isEmailActivated()) {
            url = accountSite() + "/m5/security/verifyMail.html?isHideNav=1&f=MAIL_BINDPHONE_AUTHCOOKIE&authcookie=" + SessionHelper.getAuthcookie();
        }
        else {
            url = accountSite() + "/m5/security/setPhone.html?isHideNav=1&f=MAIL_BINDPHONE_AUTHCOOKIE&authcookie=" + SessionHelper.getAuthcookie();
        }
        loadUrl(url);
    }

    public void loadNewDeviceUrl() {
        loadUrl(accountSite() + "/m5/security/verifyMail.html?isHideNav=1&f=NEWDEVICE_VIAMAIL&token="
                + PassportUtils.encodeUrl(LoginSession.LoginSessionHolder.instance.getSecret())
                + "&deviceID=" + PassportUtils.getQiyiId()
                + "&email=" + PassportUtils.encodeUrl(LoginSession.LoginSessionHolder.instance.email));
    }

    /** The account site's pages; a passport.server setting (the local sign-in stand-in) takes the place of its host. */
    private static String accountSite() {
        String server = System.getProperty("passport.server");
        return PassportUtils.isEmptyOrNull(server) ? "https://m.account.example" : server;
    }

    /**
     * The posted runnables read the listener through this accessor; it returns null until
     * setBindResultListener has been called.
     */
    public static BindResultListener getResultListener(BindPhoneWebView bindPhoneWebView) {
        return bindPhoneWebView.resultListener;
    }

    public void setBindResultListener(BindResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public interface BindResultListener {
        void onBindResult(boolean result);
    }


    class NewDeviceJsBridge {
        final BindPhoneWebView bindPhoneWebView = BindPhoneWebView.this;

        @JavascriptInterface
        public void bindResult(boolean result, String response) {
            // WebView calls JavaScript interface methods off the main thread, so the work is
            // posted to the view's queue instead of being run here.
            post(new BindResultRunnable(NewDeviceJsBridge.this, result, response));
        }
    }

    class BindPhoneJsBridge {
        final BindPhoneWebView bindPhoneWebView = BindPhoneWebView.this;

        @JavascriptInterface
        public void bindResult(boolean result, String response) {
            // Unlike the newDevice bridge, this one drops the response string; only the flag
            // reaches BindPhoneResultRunnable.
            post(new BindPhoneResultRunnable(BindPhoneJsBridge.this, result));
        }
    }
}
