/*
 * AuthorizationListener subclass built for BaiduLoginActivity; it overrides nothing, so every
 * callback keeps the superclass behaviour.
 */
package app.account.webview;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

import org.velreren.android.video.ui.account.sns.BaiduLoginActivity;

public class BaiduAuthorizationListener extends AuthorizationListener {
    public BaiduAuthorizationListener(BaiduLoginActivity activity) {
    }
}
