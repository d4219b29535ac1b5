/*
 * Drives the login flows of a login screen: third-party login through the shared service router,
 * last-account mobile login, and one-key operator login, which trades a mobile token for an auth
 * cookie over HTTP. Each entry point records a login way or pingback, then hands the work to the
 * router, a MobileLoginManager or the network executor, passing this presenter along so that
 * callbacks can reach the view through loginView. It reads and writes the shared LoginSession
 * singleton: requestCode and accessCode are read, and the redirect is set. attachContainer and
 * onActivityResult route host lifecycle to the same router that the third-party logins use.
 */
package app.account.login.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.device.util2.SessionHelper;
import app.http.request.HttpRequest;
import app.passport.helper.PassportHelper;
import app.passport.helper.StringUtils;
import app.sync.PassportUiHandler;

import mobile.login.callback.MobileLoginManager;

import passport.helper.PassportUtils;
import passport.login.core.LoginManager;
import passport.login.core.LoginSession;
import passport.pingback.PassportPingback;
import passport.thirdparty.webview.LoginEventListener;
import passport.thirdparty.webview.SafeCallbackMarker;
import passport.thirdparty.webview.SilentLoginCallback;
import cable.log.MainThreadHelper;

public class OneKeyLoginPresenter implements SafeCallbackMarker {

    /**
     * Public and mutable: the callbacks shown that hold this presenter read it when an event
     * arrives, so replacing or nulling it changes where later results go.
     */
    public LoginEventListener loginView;

    public OneKeyLoginPresenter(LoginEventListener loginView) {
        this.loginView = loginView;
    }

    public void loginWithQq(Context context) {
        // The login way is recorded before the router starts, so it is stored even if the login
        // later fails or is cancelled.
        PassportHelper.setLastLoginWay(String.valueOf(4));
        PassportPingback.initLogin("", "pqq");
        ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.loginWithQq(context, loginView, this);
    }

    public void loginWithSina(Context context) {
        PassportHelper.setLastLoginWay(String.valueOf(2));
        PassportPingback.initLogin("", "psina");
        ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.loginWithWeibo(context, loginView, this);
    }

    /**
     * reuse last login account to login
     */
    public void loginByLastAccount(Context context) {
        // The view's onCancel is triggered before any request is made, which is the same call
        // LoginCallbackProxy makes from its pre-request onDismiss handler.
        if (loginView != null) {
            loginView.onCancel();
        }
        // The pingback label is the current operator code, so it varies with whatever
        // getOperatorCode returns.
        PassportPingback.initLogin("", StringUtils.getOperatorCode());
        PassportHelper.setLastLoginWay("login_last_by_mobile");
        // requestCode and the access code are read from the session before the router refresh runs, and those
        // values are the ones passed to authorizeMobile.
        int requestCode = LoginSession.LoginSessionHolder.instance.requestCode;
        String cookie = LoginSession.LoginSessionHolder.instance.accessCode;
        ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.refresh();
        // Each call builds its own manager, so no manager state carries over between attempts.
        MobileLoginManager manager = new MobileLoginManager();
        manager.authorizeMobile(context, requestCode, cookie, 0, this, null);
    }

    /**
     * 获取token后执行一键登录接口操作
     */
    public void oneKeyLogin(final String token) {
        // The redirect is set before the token check, so even a call with an empty token leaves
        // the session marked "one_key_auth".
        LoginSession.LoginSessionHolder.instance.setRedirect("one_key_auth");
        if (StringUtils.isNotEmpty(token)) {
            // The callback keeps the same token so that an error response can re-enter oneKeyLogin
            // with it.
            QuickLoginCallback callback = new QuickLoginCallback(this, token);
            // The operator login type (pcmcc/pcucc/pctcc) for SilentLoginCallback, not the login token.
            String token2 = StringUtils.getOperatorCode();
            int requestCode = LoginSession.LoginSessionHolder.instance.requestCode;

            HttpRequest httpRequest;
            // requestCode picks the endpoint. A value of 1 uses getAuthcookieByMobileToken without
            // an operator field. Any other value uses the New variant with an operator string: for
            // example 2 gives "CUCC", while 3 or 0 give "CTCC".
            if (requestCode == 1) {
                httpRequest = core.app.vision.ar.util.PassportUtils.api().getAuthcookieByMobileToken(
                        token,
                        LoginManager.getInstance().getSessionId(),
                        "",
                        "1"
                );
            } else {
                String opToken = requestCode == 2 ? "CUCC" : "CTCC";
                httpRequest = core.app.vision.ar.util.PassportUtils.api().getAuthcookieByMobileTokenNew(
                        token,
                        opToken,
                        LoginManager.getInstance().getSessionId(),
                        "",
                        "1"
                );
            }
            // SilentLoginCallback wraps the QuickLoginCallback and receives the operator code; it
            // is attached before execute so it is in place when the response arrives.
            httpRequest.callback = new SilentLoginCallback(token2, callback);
            SessionHelper.getNetworkExecutor().execute(httpRequest);
        } else {
            // An empty or null token posts the error through the main handler so the view is
            // updated on the main thread, and then records a verify-failed pingback.
            MainThreadHelper.mainHandler.post(new ShowErrorRunnable(this));
            PassportPingback.sendVerifyFailed("", "one_key_auth", "one_key_auth");
        }
    }

    /**
     * Each router call here re-fetches the data store and casts it to PassportUiHandler, so a data
     * store of any other type throws ClassCastException.
     */
    public void attachContainer(android.support.v4.app.Fragment activity) {
        ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.attachHost(activity);
    }

    /**
     * Activity results are forwarded unchanged to the router, so logins the router started can see
     * them.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.handleActivityResult(requestCode, resultCode, data);
    }

    public void release() {
    }

    /**
     * Ignores the presenter's state and starts a login through the PassportHelper in
     * app.login.prefetch, not the app.passport.helper one imported above.
     */
    public void showGuideDialog(Activity activity) {
        app.login.prefetch.PassportHelper.startWeixinLogin(activity);
    }

}
