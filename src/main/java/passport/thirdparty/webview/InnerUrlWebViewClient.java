/*
 * Routes every navigation in the web view to EzWebView.handleInnerUrl. Returning true from
 * shouldOverrideUrlLoading tells WebView not to load the URL itself.
 */
package passport.thirdparty.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iqiyi.passportsdk.thirdparty.EzWebView;

public class InnerUrlWebViewClient extends WebViewClient {

    public final EzWebView webView;

    public InnerUrlWebViewClient(EzWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        webView.handleInnerUrl(view, url);
        return true;
    }
}
