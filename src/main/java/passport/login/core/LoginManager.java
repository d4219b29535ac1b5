/*
 * Singleton facade for passport login calls. Some methods hand straight to the
 * PassportLoginManager singleton. The others build an HttpRequest from PassportUtils.api(), most
 * of them with the current auth cookie from SessionHelper, attach a callback from this package and
 * send it on SessionHelper's network executor. Those callbacks report back to the caller, and for
 * the verification state they also call setVerificationState here.
 */
package passport.login.core;

import passport.login.PassportLoginManager;
import passport.pingback.PassportPingback;
import core.app.vision.ar.util.PassportUtils;
import app.account.query.AccountListParser;
import app.account.query.Observer;
import app.account.callback.ActionListener;
import app.account.callback.FlowController;
import app.passport.helper.PassportHelper;
import app.http.request.HttpCallback;
import app.http.request.HttpRequest;
import app.device.model.UserInfo2;
import passport.request.parser.UserInfoParser;
import app.device.util2.SessionHelper;

/**
 * Entry point for passport login requests.
 */
public final class LoginManager {

    /**
     * Get single instance.
     *
     * @return singleton instance
     */
    public static LoginManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating one; the field is
        // volatile, so the unlocked read sees a fully built object.
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Singleton.
     */
    public static volatile LoginManager instance;

    /**
     * Send request by type.
     *
     * @param type     request type
     * @param phone    phone number
     * @param code     code
     * @param ticket   ticket
     * @param callback flow controller
     */
    public void sendRequest(int type, String phone, String code, String ticket, FlowController callback) {
        PassportLoginManager.getInstance().smsLoginOrRegister(type, phone, code, ticket, callback);
    }

    /**
     * Get current session id.
     *
     * @return session id
     */
    public String getSessionId() {
        return PassportLoginManager.getInstance().getSessionId();
    }

    /**
     * Clear saved login session.
     */
    public void clearSession() {
        PassportLoginManager.getInstance().logoutFromSavedInfo();
    }

    public void checkMultiAccount(Observer var1) {
        HttpRequest call = PassportUtils.api().isSatisfyMultiAccount(SessionHelper.getAuthcookie());
        // MultiAccountCallback.onSuccess casts the parsed data to AccountInfo, so the parser set
        // here has to produce that type.
        call.parser = new AccountListParser();
        call.callback = new MultiAccountCallback(this, var1);
        SessionHelper.getNetworkExecutor().send(call);
    }

    public void loginWithToken(String loginCookie, boolean fetchVipInfo, String from, ActionListener listener) {
        PassportLoginManager manager = PassportLoginManager.getInstance();
        manager.fetchUserInfo(loginCookie, fetchVipInfo, from, listener);
    }

    public void disableTips() {
        // No parser is set, and DisableTipCallback casts whatever data arrives to JSONObject.
        HttpRequest request = PassportUtils.api().disableTip(SessionHelper.getAuthcookie(), "");
        request.callback = new DisableTipCallback(this);
        SessionHelper.getNetworkExecutor().send(request);
    }

    public void loginByPassword(String phone, String email, String password, String areaCode, String area, LoginUi callback) {
        PassportHelper.setLastLoginWay("login_last_by_pwd");
        // Only the password is RSA-encrypted; phone, email and area go out as given, with the
        // fixed values 1, "userinfo" and 1 between them.
        HttpRequest call = PassportUtils.api().pwdLogin(phone, email, PassportPingback.encryptWithRsa(password), 1, "userinfo", 1, area);
        // PwdLoginCallback.onSuccess casts the parsed data to UserInfo2.LoginResponse, so this
        // parser has to produce that type.
        call.parser = new UserInfoParser(0);
        call.timeout = 6000;
        // The email, not the phone, is handed to PwdLoginCallback as its phone value, which it
        // stores as lastLoginPhone on code P00803.
        call.callback = new PwdLoginCallback(this, email, callback);
        SessionHelper.getNetworkExecutor().send(call);
    }

    public void switchAccount(String user, Observer listener) {
        HttpRequest request = PassportUtils.api().switchAccount(SessionHelper.getAuthcookie(), user, "");
        // SwitchAccountCallback reports every outcome through the listener's notifyError, the new
        // authcookie included.
        request.callback = new SwitchAccountCallback(this, listener);
        SessionHelper.getNetworkExecutor().send(request);
    }

    public void verifyLogin(String token, String authCode, String areaCode, String phoneNumber, HttpCallback callback) {
        // phoneNumber is RSA-encrypted before sending; the other values are sent as given.
        HttpRequest request = PassportUtils.api().verifyLogin(SessionHelper.getAuthcookie(), token, authCode, areaCode, PassportPingback.encryptWithRsa(phoneNumber), "1", String.valueOf(30), "");
        // VerifyLoginCallback passes on only the authcookie string from a successful response, or
        // the msg on failure.
        request.callback = new VerifyLoginCallback(this, callback);
        SessionHelper.getNetworkExecutor().send(request);
    }

    public void updateLoginResult(UserInfo2.LoginResponse data, boolean listener, LoginUi remember, ActionListener result) {
        PassportLoginManager manager = PassportLoginManager.getInstance();
        manager.fetchVipInfo(data, listener, remember, result);
    }

    public void rememberAccount(UserInfo2.LoginResponse response, String first, String second, boolean flag) {
        PassportLoginManager manager = PassportLoginManager.getInstance();
        manager.handleLoginResponse(response, first, second, "", flag);
    }

    public void queryVerificationState(ActionListener listener) {
        HttpRequest request = PassportUtils.api().queryVerificationState(SessionHelper.getAuthcookie());
        // VerificationStateCallback stores 1, 0 or -1 through setVerificationState before it tells
        // the listener.
        request.callback = new VerificationStateCallback(this, listener);
        SessionHelper.getNetworkExecutor().send(request);
    }

    public void setVerificationState(int state) {
        // The state is written both to PassportLoginManager's field and to the VERIFICATION_STATE
        // preference in SessionHelper's preference file.
        PassportLoginManager.getInstance().verificationState = state;
        SessionHelper.saveIntPref("VERIFICATION_STATE", state, SessionHelper.getPrefsName());
    }

    public int getLoginMode() {
        PassportLoginManager manager = PassportLoginManager.getInstance();
        return manager.refreshVerificationState();
    }

    public void setSession(String uid) {
        PassportLoginManager manager = PassportLoginManager.getInstance();
        manager.updateLoginCookie(uid);
    }

    public void saveLoginResult(UserInfo2.LoginResponse result, boolean newUser) {
        PassportLoginManager manager = PassportLoginManager.getInstance();
        manager.handleLoginWithoutIds(result, newUser);
    }

    public final void logMessage(String message) {
        // PwdLoginCallback calls this with an empty message for P00182, for codes it has no case
        // for, and for a missing response when a UI is attached.
        PassportPingback.sendLoginFailed(message);
    }
    
}
