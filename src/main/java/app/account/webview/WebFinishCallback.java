/*
 * SapiWebView finish callback built for SapiWebFragment; it declares no methods.
 */
package app.account.webview;

import com.baidu.sapi2.SapiWebView;

public class WebFinishCallback implements SapiWebView.OnFinishCallback {
    public WebFinishCallback(SapiWebFragment view) {
    }
}
