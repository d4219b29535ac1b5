/*
 * Handles the password login response sent by LoginManager.loginByPassword. A parsed
 * UserInfo2.LoginResponse is traced, its multi-account flag is stored, and its resultCode chooses
 * a screen on the attached LoginResultHandler's view, some codes first copying response values
 * into the shared LoginSession. "A00000" goes on to a token login reported through
 * LoginSuccessAdapter, other unhandled codes reach the handler as failures, and network errors
 * open the bind-phone screen.
 */
package passport.login.core;

import passport.pingback.PassportPingback;
import passport.helper.TraceBuffer;
import config.CheckEnvResult;
import app.http.request.HttpCallback;
import app.device.model.UserInfo2;

public class PwdLoginCallback implements HttpCallback {

    public final LoginManager manager;
    public final String phone;
    public final LoginUi callback;

    /**
     * Constructor.
     *
     * @param manager  login manager
     * @param phone    phone number
     * @param callback result handler
     */
    public PwdLoginCallback(LoginManager manager, String phone, LoginUi callback) {
        super();
        this.manager = manager;
        this.phone = phone;
        this.callback = callback;
    }

    @Override
    public void onError(Object error) {
        // A network error hides loading and opens the bind-phone screen; the pingback below is
        // sent even when no UI is attached.
        if (callback != null) {
            LoginResultHandler result = (LoginResultHandler) callback;
            result.presenter.view.hideLoading();
            result.presenter.view.showBindPhone();
        }
        PassportPingback.sendLoginResultPingback("", error, "mobile_login");
    }

    @Override
    public void onSuccess(Object data) {
        UserInfo2.LoginResponse response = (UserInfo2.LoginResponse) data;
        LoginSession session = LoginSession.LoginSessionHolder.instance;
        if (response != null) {
            // Every non-null response is traced with its resultCode and avatarUrl, which this
            // callback uses as the server message.
            TraceBuffer.instance.addEntry(response.resultCode, response.avatarUrl, "mobile_login");
            session.setMultiAccount(response.score == 1);
            switch (response.resultCode) {
                case "P00803": {
                    // The response's token is stored in the shared cache's phone field, and
                    // remember-me is cleared.
                    session.setSecret(response.token, false);
                    session.lastLoginPhone = phone;
                    if (callback != null) {
                        LoginResultHandler result = (LoginResultHandler) callback;
                        result.presenter.view.hideLoading();
                        result.presenter.view.showVerification();
                    }
                    return;
                }
                case "P00801": {
                    session.setSecret(response.token, false);
                    // Response fields are copied under different names: phone to userId, areaCode
                    // to userName, needUpMsg to agreementChecked, avatarUrl to nextUrl and
                    // nickName to avatarUrl.
                    session.userId = response.phone;
                    session.userName = response.areaCode;
                    session.agreementChecked = response.needUpMsg;
                    session.setRedirect(response.masterDevice);
                    session.nextUrl = response.avatarUrl;
                    session.avatarUrl = response.nickName;
                    if (callback != null) {
                        LoginResultHandler result = (LoginResultHandler) callback;
                        result.presenter.view.hideLoading();
                        result.presenter.view.showHome();
                    }
                    return;
                }
                case "P00807": {
                    // The token goes to the shared smsToken through setDeviceId rather than
                    // through setSecret.
                    session.setDeviceId(response.token);
                    if (callback != null) {
                        LoginResultHandler result = (LoginResultHandler) callback;
                        result.presenter.view.hideLoading();
                        result.presenter.view.showRetryPrompt();
                    }
                    return;
                }
                case "P00908": {
                    if (callback != null) {
                        String message = response.avatarUrl;
                        LoginResultHandler result = (LoginResultHandler) callback;
                        result.presenter.view.hideLoading();
                        result.presenter.view.showError(message);
                    }
                    return;
                }
                case "P00182": {
                    if (callback != null) {
                        String code = response.avatarUrl;
                        LoginResultHandler result = (LoginResultHandler) callback;
                        result.presenter.view.hideLoading();
                        result.presenter.view.showToast(code);
                    }
                    // Among the named codes, only P00182 sends a login-failed pingback, and it
                    // does so with or without a UI.
                    manager.logMessage("");
                    return;
                }
                case "P00223": {
                    if (callback != null) {
                        // The account info shown comes from the session's shared cache, not from
                        // this response.
                        CheckEnvResult info = session.getAccountInfo();
                        LoginResultHandler result = (LoginResultHandler) callback;
                        result.presenter.view.hideLoading();
                        result.presenter.view.showAccountInfo(info);
                    }
                    return;
                }
                // These two codes skip the pingback; like every unmatched code, they fall through
                // to the check below.
                case "A00000":
                case "P00108":
                    break;
                default: {
                    // Unmatched codes are logged and then reported as failures; for example,
                    // "P00999" reaches showLoginFailure("P00999", avatarUrl).
                    manager.logMessage("");
                    break;
                }
            }
            // Anything but "A00000", including "P00108", is passed to the handler as a failure.
            // The handler is only called when a UI is attached.
            if (!"A00000".equals(response.resultCode)) {
                if (callback != null) {
                    ((LoginResultHandler) callback).onLoginResult(response);
                }
                return;
            }
            // The encrypted cookie starts a token login that fetches VIP info with source "ppwd";
            // LoginSuccessAdapter sends its outcome to the handler.
            manager.loginWithToken(response.cookieQencry, true, "ppwd", new LoginSuccessAdapter(this, response));
        } else {
            // A missing response is traced as "-1" / "otherError" and shown as a failure with
            // empty code and message; the pingback is sent only when a UI is attached.
            TraceBuffer.instance.addEntry("-1", "otherError", "mobile_login");
            if (callback != null) {
                ((LoginResultHandler) callback).onLoginResult(null);
                manager.logMessage("");
            }
        }
    }

}
