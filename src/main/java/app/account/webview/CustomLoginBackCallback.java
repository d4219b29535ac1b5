/*
 * SapiWebView back callback built for CustomLoginPageActivity; it declares no methods of its own.
 */
package app.account.webview;

import com.baidu.sapi2.SapiWebView;

import org.velreren.android.video.ui.account.sns.CustomLoginPageActivity;

public class CustomLoginBackCallback implements SapiWebView.OnBackCallback {
    public CustomLoginBackCallback(CustomLoginPageActivity activity) {
    }
}
