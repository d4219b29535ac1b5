/*
 * SapiWebView back callback built for BaiduLoginActivity; it declares no methods of its own.
 */
package app.account.webview;

import com.baidu.sapi2.SapiWebView;

import org.velreren.android.video.ui.account.sns.BaiduLoginActivity;

public class BaiduBackCallback implements SapiWebView.OnBackCallback {
    public BaiduBackCallback(BaiduLoginActivity activity) {
    }
}
