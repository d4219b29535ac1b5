/*
 * AuthorizationListener subclass built for SapiWebFragment; it overrides nothing.
 */
package app.account.webview;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

public class WebAuthorizationListener extends AuthorizationListener {
    public WebAuthorizationListener(SapiWebFragment view) {
    }
}
