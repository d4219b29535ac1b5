/*
 * Holds login flow state in two places: many accessors read or write fields of the shared
 * passport.login.LoginSession.InstanceHolder.instance under different names, while the public
 * fields of this class hold the rest. One instance lives in LoginSessionHolder, and
 * PwdLoginCallback fills it from password login responses. reset clears part of both stores. The
 * login source is cached in a field and kept in preferences under LOGIN_FROM_PLUG, and pageState
 * packs an optional page number.
 */
package passport.login.core;

import android.text.TextUtils;

import app.account.query.AccountInfo;
import config.CheckEnvResult;
import config.ShareSwitches;
import config.StatusInfo;
import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;

/**
 * 存储在登录过程中半请求的状态
 *
 * @see LoginManager
 */
public class LoginSession {

    /**
     * Singleton
     */
    public static class LoginSessionHolder {
        /**
         * Created when LoginSessionHolder is first used; the JVM initialises the class once, so
         * every caller gets the same object.
         */
        public static LoginSession instance = new LoginSession(null);
    }

    public LoginSession(LoginOptions options) {
    }

    public void attachResult(LoginExtras request) {
    }

    public void setRememberLogin(boolean negative) {
    }

    public String getAccessToken() {
        // Reads bindToken on the shared passport.login.LoginSession object, not a field of this
        // class; most accessors down to setDeviceInfo work the same way, mapping onto that object
        // under different names.
        return passport.login.LoginSession.InstanceHolder.instance.bindToken;
    }

    public String getDeviceId() {
        return passport.login.LoginSession.InstanceHolder.instance.smsToken;
    }

    public String getSecret() {
        return passport.login.LoginSession.InstanceHolder.instance.phone;
    }

    public TimedTask getPendingTask() {
        return passport.login.LoginSession.InstanceHolder.instance.timedTask;
    }

    public String getSessionId() {
        return passport.login.LoginSession.InstanceHolder.instance.ptId;
    }

    public void setBlock(String block) {
        passport.login.LoginSession.InstanceHolder.instance.block = block;
    }

    public void setRseat(String rseat) {
        passport.login.LoginSession.InstanceHolder.instance.rseat = rseat;
    }

    public CheckEnvResult getAccountInfo() {
        return passport.login.LoginSession.InstanceHolder.instance.authInfo;
    }

    public StatusInfo getDeviceInfo() {
        return passport.login.LoginSession.InstanceHolder.instance.verifyPhoneResult;
    }

    public boolean isSessionValid() {
        // Validity comes from the shared object's hasPhone(), not from this class's hasPhone
        // field.
        return passport.login.LoginSession.InstanceHolder.instance.hasPhone();
    }

    public boolean getRemember() {
        return passport.login.LoginSession.InstanceHolder.instance.needBind;
    }

    public boolean getLoggedIn() {
        // Reads the shared object's autoLogin, which setLoggedIn writes; setAutoLogin writes this
        // class's own autoLogin field, which this getter does not see.
        return passport.login.LoginSession.InstanceHolder.instance.autoLogin;
    }

    /**
     * Clear login state.
     */
    public void reset() {
        // Clears the shared verifyPhoneResult, smsToken and phone plus six local fields;
        // bindToken, ptId, the pending task, account info and the other shared values survive a
        // reset.
        passport.login.LoginSession.InstanceHolder.instance.verifyPhoneResult = null;
        passport.login.LoginSession.InstanceHolder.instance.smsToken = null;
        passport.login.LoginSession.InstanceHolder.instance.phone = null;
        multiAccount = false;
        userId = null;
        userName = null;
        rememberMe = false;
        lastLoginPhone = null;
        agreementChecked = false;
    }

    public void setAccessToken(String accessToken) {
        passport.login.LoginSession.InstanceHolder.instance.bindToken = accessToken;
    }

    public void setDeviceId(String accessToken) {
        // PwdLoginCallback stores the token from a P00807 response here, in the shared smsToken.
        passport.login.LoginSession.InstanceHolder.instance.smsToken = accessToken;
    }

    public void setSessionId(String sessionId) {
        passport.login.LoginSession.InstanceHolder.instance.ptId = sessionId;
    }

    public void setLoggedIn(boolean autoLogin) {
        passport.login.LoginSession.InstanceHolder.instance.autoLogin = autoLogin;
    }

    public void setRpage(String rpage) {
        passport.login.LoginSession.InstanceHolder.instance.rpage = rpage;
    }

    public void setSecret(String phone, boolean rememberMe) {
        // The phone goes to the shared object while rememberMe stays on this one; PwdLoginCallback
        // passes a response token and false here.
        passport.login.LoginSession.InstanceHolder.instance.phone = phone;
        this.rememberMe = rememberMe;
    }

    public void setRemember(boolean needBind) {
        passport.login.LoginSession.InstanceHolder.instance.needBind = needBind;
    }

    public void setPendingTask(TimedTask pendingTask) {
        passport.login.LoginSession.InstanceHolder.instance.timedTask = pendingTask;
    }

    public void setAccountInfo(CheckEnvResult result) {
        passport.login.LoginSession.InstanceHolder.instance.authInfo = result;
    }

    public void setDeviceInfo(StatusInfo result) {
        passport.login.LoginSession.InstanceHolder.instance.verifyPhoneResult = result;
    }
    
    public String loginFrom;
    public int loginMode;
    public boolean rememberMe;
    /**
     * Set by PwdLoginCallback to true only when the password login response has score 1.
     */
    public boolean multiAccount;
    public String loginSource;
    /**
     * On P00801, PwdLoginCallback copies the response's phone into userId and its areaCode into
     * userName.
     */
    public String userId;
    public String userName;
    public String nickName;
    public String avatarUrl;
    public String nextUrl;
    public String ticket;
    public String cookie;
    public String mobileNumber;
    /**
     * On P00803, set to the phone value PwdLoginCallback was built with.
     */
    public String lastLoginPhone;
    public String deviceToken;
    public String redirectUrl;
    public boolean autoLogin;
    public boolean hasPhone;
    public boolean agreementShown;
    public boolean agreementChecked;
    public boolean fingerprintLogin;
    public int actionId;
    public UserInfo2.LoginResponse pendingResult;
    public LoginCall loginRequest;
    public ShareSwitches shareSwitches = new ShareSwitches();
    public LoginResultListener loginResultListener;
    public SuccessCallback successCallback;
    public AccountInfo.AccountEntry selectedAccount;
    public boolean verified;
    public String authToken;
    public String phone;
    public String areaCode;
    public String email;

    public int requestCode;

    public String getLoginFrom() {
        // A null or empty field is loaded from the LOGIN_FROM_PLUG preference, defaulting to
        // "200", and cached; later calls return the cached value.
        if (TextUtils.isEmpty(loginFrom)) {
            loginFrom = SessionHelper.getStringPref("LOGIN_FROM_PLUG", "200", "com.iqiyi.passportsdk.SharedPreferences");
        }
        return loginFrom;
    }

    public void setLoginFrom(String source) {
        // Null or empty becomes "200". The preference is written only when the value differs from
        // the cached field; for example, with the field still null, setLoginFrom("") stores "200"
        // in both.
        if (TextUtils.isEmpty(source)) {
            source = "200";
        }
        if (!source.equals(loginFrom)) {
            loginFrom = source;
            SessionHelper.putStringPref("LOGIN_FROM_PLUG", source, "com.iqiyi.passportsdk.SharedPreferences");
        }
    }

    public void setMultiAccount(boolean multi) {
        multiAccount = multi;
    }

    public String getUserName() {
        return userName;
    }

    public void setRedirect(String redirectUrl) {
    }

    public void setTempLogin(boolean active) {
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setAction(String action) {
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public String getLoginSource() {
        // Falls back to "qr_login" when no source is set or it is empty.
        return TextUtils.isEmpty(loginSource)? "qr_login": loginSource;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean getVerified() {
        return verified;
    }

    /**
     * Packs a page number as described at getPageNumber; 0 means none is stored.
     */
    public int pageState = 0;
    public boolean silentLogin = false;
    public String accountHint = "";
    public int loginAttempts = 0;
    public boolean needSmsVerify = false;
    public boolean needCaptcha = false;

    public boolean qrVisible = false;
    /** Set while the edit-personal-info page is alive (EditPersonalInfoFragment). */
    public boolean inEditInfoPage;
    /** Page flow state; -2 sends SetPasswordUI.exitFlow on to the UNDERLOGIN page. */
    public int loginState;
    /** Prefetched mobile number, stored with its "+86 " prefix. */
    public String phoneNumber;
    /** Operator access code of the one-key mobile login. */
    public String accessCode;
    public boolean verifying;
    public String areaName;

    /** Set when a lite login activity was re-created from saved state and handed on (PassportLoginUiImpl). */
    public boolean restored;

    public void setRestored(boolean restored) {
        this.restored = restored;
    }

    public void setVerifying(boolean verifying) {
        this.verifying = verifying;
    }

    public void setAddress(String areaName) {
        this.areaName = areaName;
    }
    public boolean offline = false;
    /** Set and read through the passport module (PassportModuleFacade getPageTag, setLoginUIType, setPlayEntryId). */
    public String pageTag;
    public String loginType;
    public String entryPointId;

    /**
     * The lowest bit marks whether a page number is stored in the remaining bits.
     */
    public int getPageNumber() {
        int pageState = this.pageState;
        // An even state has no page number: 6 gives -1, while 7 (binary 111) gives 7 >> 1 = 3.
        if ((pageState & 1) == 0) {
            return -1;
        }
        return pageState >> 1;
    }

    public boolean getQrVisible() {
        return qrVisible;
    }

    public interface LoginResultListener {

        void onLoginResult(String result);

        void onLoginError(String code, String message);

    }

    public static class LoginExtras {
    }

}
