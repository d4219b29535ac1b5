/*
 * AuthorizationListener subclass built for CustomLoginPageActivity; it overrides nothing, so every
 * callback keeps the superclass behaviour.
 */
package app.account.webview;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

import org.velreren.android.video.ui.account.sns.CustomLoginPageActivity;

public class CustomLoginAuthorizationListener extends AuthorizationListener {
    public CustomLoginAuthorizationListener(CustomLoginPageActivity activity) {
    }
}
