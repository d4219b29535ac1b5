/*
 * Intercepts each navigation in the third-party login web view and sorts the URL into a login
 * callback, a bind callback or an ordinary page. Before sorting, every URL is recorded in the
 * shared LoginInfo and LoginSession singletons under the view's login type name, and a
 * verify-begin pingback is sent. Callback URLs are never rendered in the page. They are replayed
 * as signed HTTP requests that carry the page's cookies, and the replies go to
 * ThirdpartyLoginParser or ThirdpartyBindCallback. Any other URL is loaded in the same view.
 */
package passport.thirdparty.webview;

import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.device.util2.SessionHelper;
import app.http.request.HttpRequest;
import app.http.request.PassportSignHelper;
import app.passport.helper.StringUtils;

import com.iqiyi.passportsdk.thirdparty.ThirdpartyWebView;

import passport.helper.LoginInfo;
import passport.login.core.LoginSession;
import passport.pingback.PassportPingback;

import java.util.HashMap;
import java.util.Hashtable;

public class ThirdpartyWebViewClient extends WebViewClient {
    /**
     * The custom view this client serves, which supplies the URL matching, the login and bind
     * callbacks and the JSON converter; it is distinct from the plain WebView passed into
     * shouldOverrideUrlLoading.
     */
    public final ThirdpartyWebView webView;

    public ThirdpartyWebViewClient(ThirdpartyWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        LoginInfo loginInfo = LoginInfo.instance;
        // This runs before the URL is classified, so ordinary pages also overwrite the last
        // redirect held in LoginInfo and LoginSession.
        loginInfo.set(ThirdpartyWebView.getLoginTypeName(this.webView), url);
        LoginSession.LoginSessionHolder.instance.mobileNumber = ThirdpartyWebView.getLoginTypeName(this.webView);
        LoginSession.LoginSessionHolder.instance.setRedirect(url);
        PassportPingback.sendVerifyBegin("");

        // 三方登录
        if (ThirdpartyWebView.containsNear(this.webView, url, "passport.video.example/apis/thirdparty/callback.action")
                || ThirdpartyWebView.containsNear(this.webView, url, "passport.stream.example/apis/thirdparty/partner_oauth_callback.action")
                || ThirdpartyWebView.containsNear(this.webView, url, "passport.video.example/apis/thirdparty/facebook_callback.action")
                || ThirdpartyWebView.containsNear(this.webView, url, "passport.video.example/oauth/callback.php")
                || ThirdpartyWebView.containsNear(this.webView, url, "i.stream.example/oauth/video_oauth_callback.php")
                || ThirdpartyWebView.containsNear(this.webView, url, "passport.video.example/oauth/closepage.php")
                ) {
            // The login page is dismissed at once; the outcome arrives later through
            // ThirdpartyLoginParser, after the network executor runs the request.
            this.webView.getThirdpartyLoginCallback().onDismiss();

            HashMap<String, String> header = new HashMap<String, String>();
            // The cookies the web page holds for this URL are forwarded so the server sees the
            // same session; a null cookie string is sent as empty.
            header.put("Cookie", StringUtils.valueOrDefault(CookieManager.getInstance().getCookie(url), ""));

            HttpRequest req = HttpRequest.newRequest(String.class);
            // Only the login branch appends the app version; the bind branch sends the callback
            // URL unchanged.
            req.url = PassportSignHelper.appendAppVersion(url);
            req.queryParams = header;
            req.parser = this.webView.new JsonConverter();
            req.retryCount = 1;
            req.signed = true;
            // The callback receives this client, the shared LoginInfo and the original callback
            // URL.
            req.callback = new ThirdpartyLoginParser(this, loginInfo, url);
            SessionHelper.getNetworkExecutor().execute(req);

        } else if (ThirdpartyWebView.containsNear(this.webView, url, "passport.video.example/sns/oauthcallback.php")) {
            // 三方绑定
            this.webView.getThirdpartyBindCallback().onBindStart();

            // Hashtable throws on null values, so the cookie value goes through valueOrDefault
            // first, as in the login branch.
            Hashtable<String, String> header = new Hashtable<String, String>();
            header.put("Cookie", StringUtils.valueOrDefault(CookieManager.getInstance().getCookie(url), ""));

            HttpRequest req = HttpRequest.newRequest(String.class);
            req.url = url;
            req.queryParams = header;
            req.parser = this.webView.new JsonConverter();
            req.retryCount = 1;
            req.signed = true;
            req.callback = new ThirdpartyBindCallback(this);
            SessionHelper.getNetworkExecutor().execute(req);

        } else if (null != webView) {
            webView.loadUrl(url);
        }

        // Returning true in every branch means the WebView never loads the URL by itself; ordinary
        // pages load only through the explicit loadUrl above.
        return true;
    }
}
