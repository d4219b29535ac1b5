package passport.login.core;

import android.text.TextUtils;
import com.passport.base.common.login.LoginCache;
import app.account.query.AccountInfo;
import config.CheckEnvResult;
import config.ShareSwitches;
import config.StatusInfo;
import com.passport.login.model.UserInfo2;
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
         * The constructor ignores its options, so passing null here has no effect.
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
        return LoginCache.Holder.instance.bindToken;
    }

    /**
     * Reads LoginCache.smsToken; setDeviceId writes that same field.
     */
    public String getDeviceId() {
        return LoginCache.Holder.instance.smsToken;
    }

    /**
     * Reads LoginCache.phone, which setSecret writes.
     */
    public String getSecret() {
        return LoginCache.Holder.instance.phone;
    }

    public TimedTask getPendingTask() {
        return LoginCache.Holder.instance.listener;
    }

    public String getSessionId() {
        return LoginCache.Holder.instance.ptId;
    }

    public void setRegion(String region) {
        LoginCache.Holder.instance.token = region;
    }

    public void setDeviceName(String name) {
        LoginCache.Holder.instance.email = name;
    }

    public CheckEnvResult getAccountInfo() {
        return LoginCache.Holder.instance.authInfo;
    }

    public StatusInfo getDeviceInfo() {
        return LoginCache.Holder.instance.verifyPhoneResult;
    }

    public boolean isSessionValid() {
        return LoginCache.Holder.instance.hasPhone();
    }

    public boolean getRemember() {
        return LoginCache.Holder.instance.needBind;
    }

    public boolean getLoggedIn() {
        return LoginCache.Holder.instance.autoLogin;
    }

    /**
     * Clear login state.
     */
    public void reset() {
        LoginCache.Holder.instance.verifyPhoneResult = null;
        LoginCache.Holder.instance.smsToken = null;
        LoginCache.Holder.instance.phone = null;
        multiAccount = false;
        userId = null;
        userName = null;
        rememberMe = false;
        lastLoginPhone = null;
        agreementChecked = false;
    }

    public void setAccessToken(String accessToken) {
        LoginCache.Holder.instance.bindToken = accessToken;
    }

    public void setDeviceId(String accessToken) {
        LoginCache.Holder.instance.smsToken = accessToken;
    }

    public void setSessionId(String sessionId) {
        LoginCache.Holder.instance.ptId = sessionId;
    }

    public void setLoggedIn(boolean autoLogin) {
        LoginCache.Holder.instance.autoLogin = autoLogin;
    }

    public void setUserId(String userId) {
        LoginCache.Holder.instance.userId = userId;
    }

    /**
     * The string goes to the shared cache, but rememberMe is stored only on this instance.
     */
    public void setSecret(String phone, boolean rememberMe) {
        LoginCache.Holder.instance.phone = phone;
        this.rememberMe = rememberMe;
    }

    public void setRemember(boolean needBind) {
        LoginCache.Holder.instance.needBind = needBind;
    }

    public void setPendingTask(TimedTask pendingTask) {
        LoginCache.Holder.instance.listener = pendingTask;
    }

    public void setAccountInfo(CheckEnvResult result) {
        LoginCache.Holder.instance.authInfo = result;
    }

    public void setDeviceInfo(StatusInfo result) {
        LoginCache.Holder.instance.verifyPhoneResult = result;
    }
    
    public String loginFrom;
    public int loginMode;
    public boolean rememberMe;
    public boolean multiAccount;
    public String loginSource;
    public String userId;
    public String userName;
    public String nickName;
    public String avatarUrl;
    public String nextUrl;
    public String ticket;
    public String cookie;
    public String mobileNumber;
    public String lastLoginPhone;
    public String deviceToken;
    public String redirectUrl;
    public boolean autoLogin;
    public boolean hasPhone;
    public boolean agreementShown;
    public boolean agreementChecked;
    public boolean fingerprintLogin;
    public int expireTime;
    public UserInfo2.LoginResponse pendingResult;
    public LoginCall loginRequest;
    public ShareSwitches statistics = new ShareSwitches();
    public LoginResultListener parcelCreator;
    public SuccessCallback successCallback;
    public AccountInfo.AccountEntry verifyListener;
    public boolean verified;
    public String authToken;

    public int requestCode;

    /**
     * Loaded lazily from the passport SDK preferences file, defaulting to "200"; once non-empty,
     * the field value is reused without reading preferences again.
     */
    public String getLoginFrom() {
        if (TextUtils.isEmpty(loginFrom)) {
            loginFrom = SessionHelper.getStringPref("LOGIN_FROM_PLUG", "200", "com.iqiyi.passportsdk.SharedPreferences");
        }
        return loginFrom;
    }

    /**
     * A null or empty source becomes "200". Preferences are written only when the value changes,
     * so repeated calls with the same source do no I/O.
     */
    public void setLoginFrom(String source) {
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

    /**
     * Falls back to "qr_login" when no source is set.
     */
    public String getLoginSource() {
        return TextUtils.isEmpty(loginSource)? "qr_login": loginSource;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean getVerified() {
        return verified;
    }

    public int pageState = 0;
    public boolean silentLogin = false;
    public String accountHint = "";
    public int loginAttempts = 0;
    public boolean needSmsVerify = false;
    public boolean needCaptcha = false;

    public boolean qrVisible = false;
    public boolean offline = false;

    /**
     * The lowest bit marks whether a page number is stored in the remaining bits.
     */
    public int getPageNumber() {
        int pageState = this.pageState;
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
