/*
 * SapiWebView finish callback built for BaiduLoginActivity; it declares no methods of its own.
 */
package app.account.webview;

import com.baidu.sapi2.SapiWebView;

import org.velreren.android.video.ui.account.sns.BaiduLoginActivity;

public class BaiduFinishCallback implements SapiWebView.OnFinishCallback {
    public BaiduFinishCallback(BaiduLoginActivity baiduLoginActivity) {
    }
}
