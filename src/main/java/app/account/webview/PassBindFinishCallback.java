/*
 * SapiWebView finish callback built for BaiduPassBindActivity; it declares no methods of its own.
 */
package app.account.webview;

import com.baidu.sapi2.SapiWebView;

import org.velreren.android.video.ui.account.sns.BaiduPassBindActivity;

public class PassBindFinishCallback implements SapiWebView.OnFinishCallback {
    public PassBindFinishCallback(BaiduPassBindActivity passBindActivity) {
    }
}
