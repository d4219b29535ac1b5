/*
 * Mirrors page-load progress onto the EzWebView's progress bar. Any value below 100 shows the bar
 * if it is hidden and sets its progress, while 100 hides it.
 */
package passport.thirdparty.webview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.iqiyi.passportsdk.thirdparty.EzWebView;

/**
 * 能够处理加载进度
 */

public class ProgressWebChromeClient extends WebChromeClient {

    public final EzWebView webView;

    public ProgressWebChromeClient(EzWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            webView.progressBar.setVisibility(View.GONE);
        } else {
            // A new load after a finished one shows the bar again, e.g. progress 10 after 100
            // switches it from GONE to VISIBLE.
            if (webView.progressBar.getVisibility() == View.GONE) {
                webView.progressBar.setVisibility(View.VISIBLE);
            }
            webView.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
