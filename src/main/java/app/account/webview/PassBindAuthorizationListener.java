/*
 * AuthorizationListener subclass built for BaiduPassBindActivity; it overrides nothing, so every
 * callback keeps the superclass behaviour.
 */
package app.account.webview;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

import org.velreren.android.video.ui.account.sns.BaiduPassBindActivity;

public class PassBindAuthorizationListener extends AuthorizationListener {
    public PassBindAuthorizationListener(BaiduPassBindActivity activity) {
    }
}
