/*
 * Manages the login session. It saves login and logout results to shared preferences through
 * SessionHelper. It sends passport network requests for SMS codes, user info, cookie upgrade and
 * renewal, and remote logout; each request carries a callback object built with this manager, so
 * results come back into its methods. It also keeps the WebView cookie store matched to the
 * current auth cookie. A lazily created singleton holds the shared state: the stored SNS login
 * type, the verification state, a cached session id and the login event listener. A login goes
 * through handleLoginResponse, which saves a UserInfo2, and then notifyLoginEvent, which fires
 * listeners and any pending timed task; logout2 reverses this by clearing tokens, cookies and
 * cached data before it notifies the listener.
 */
package passport.login;

import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.iqiyi.psdk.base.iface.IPBAPI;

import app.account.callback.ActionListener;
import app.account.callback.FlowController;
import app.account.callback.FullActionListener;
import app.account.callback.CookieSyncCallback;
import app.device.model.UserInfo2;
import app.device.model.UserInfo2.FunVip;
import app.device.model.UserInfo2.LoginResponse;
import app.device.model.UserInfo2.SportVip;
import app.device.model.UserInfo2.TennisVip;
import app.device.model.UserInfo2.UserStatus;
import app.device.model.UserInfo2.Vip;
import app.device.util2.SessionHelper;
import app.http.request.HttpCallback;
import app.http.request.HttpRequest;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.AuthHelper;
import app.sync.LoginBroadcaster;
import app.sync.PassportConfig;
import app.sync.PassportCoreImpl;
import app.sync.PassportUiHandler;
import module.client.ClientConfig;
import navigation.LoginEventDispatcher;
import passport.helper.LogUtil;
import passport.helper.LoginInfo;
import passport.helper.PassportUtils;
import passport.helper.TraceBuffer;
import passport.helper.YouthModeConfig;
import passport.login.core.LoginUi;
import passport.login.core.TimedTask;
import passport.pingback.PassportPingback;
import passport.request.parser.ResultOnlyParser;
import passport.request.parser.UserInfoParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

public class PassportLoginManager {
    public String pendingAccount;
    public String pendingToken;
    public String pendingCode;
    /**
     * Cached by getSessionId. It is built once from the encoded id and a timestamp, then returned
     * unchanged while it stays non-empty.
     */
    public String sessionId;
    /**
     * Receives onLogin, onLogout and onUserInfoChanged. Every call site casts it to
     * LoginBroadcaster, so any dispatcher assigned here must be of that type or the cast throws.
     */
    public LoginEventDispatcher listener;
    /**
     * Written only through setSourceTag, which turns null or empty input into "".
     */
    public String sourceTag;
    public boolean active;

    /**
     * Volatile so the unlocked read in getInstance sees a fully constructed object once another
     * thread has published it.
     */
    public static volatile PassportLoginManager instance;

    /**
     * Loaded in the constructor from the SNS_LOGIN_TYPE preference; -1 is the value used when
     * nothing is stored.
     */
    public int loginType = -1;
    /**
     * Cached copy of the VERIFICATION_STATE preference. This code uses -1 (not stored), 0 and 1,
     * and setVerificationState keeps the field and the preference in step.
     */
    public int verificationState = -1;

    static {
        "com|qiyi|video".replace('|', '.');
    }

    public static PassportLoginManager getInstance() {
        // The first check skips the lock on every call after the instance exists.
        if (instance == null) {
            synchronized (PassportLoginManager.class) {
                // The second check, inside the lock, stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null) {
                    instance = new PassportLoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Restores persisted state. The -101 default tells "key absent" apart from a stored -1, so
     * only an absent key starts the lookup in the older preferences file.
     */
    public PassportLoginManager() {
        int type = SessionHelper.getIntPref("SNS_LOGIN_TYPE", -101, "com.iqiyi.passportsdk.SharedPreferences");
        if (type == -101) {
            // not stored yet: take the value from the old preferences file
            type = -1;
            // Reading the older file throws ClassCastException if the key there holds a value of
            // another type; the exception is swallowed and type stays -1.
            try {
                type = SessionHelper.getIntPref("SNS_LOGIN_TYPE", -1, "default_sharePreference");
                // Only a real value is copied into the new file. A -1 is not written, so the new
                // file still lacks the key and the lookup repeats on the next construction.
                if (type != -1) {
                    SessionHelper.saveIntPref("SNS_LOGIN_TYPE", type, "com.iqiyi.passportsdk.SharedPreferences");
                }
            } catch (ClassCastException ignored) {
            }
        }
        loginType = type;
        // Unlike the other keys, this one lives in the file named by SessionHelper.getPrefsName().
        verificationState = SessionHelper.getIntPref("VERIFICATION_STATE", -1, SessionHelper.getPrefsName());
    }

    /**
     * Updates the field and the stored preference together, so later constructions see the same
     * value.
     */
    public void setVerificationState(int verificationState) {
        this.verificationState = verificationState;
        SessionHelper.saveIntPref("VERIFICATION_STATE", verificationState, SessionHelper.getPrefsName());
    }

    /**
     * Passing empty overrides makes every user field fall back to the value carried in the
     * response.
     */
    public void handleLoginWithoutIds(LoginResponse loginResponse, boolean isReLogin) {
        handleLoginResponse(loginResponse, "", "", "", isReLogin);
    }

    /**
     * Builds a UserInfo2 from the response and saves it. Non-empty uname, phone and email
     * arguments override response fields. For example, email "" puts loginResponse.uname into
     * lastUname, uname "" puts province into token, and phone "" puts countryCode into email. A
     * null response only logs and returns.
     */
    public void handleLoginResponse(LoginResponse loginResponse, String uname, String phone, String email, boolean isReLogin) {
        if (loginResponse == null) {
            LogUtil.log("PBLoginMgr---> ", "loginResponse is null, so return");
            return;
        }
        // Pingbacks and the device model record are skipped on re-login; only a fresh login sends
        // them.
        if (!isReLogin) {
            TraceBuffer traceBuffer = TraceBuffer.instance;
            traceBuffer.addPath("");
            String extend = traceBuffer.extra;
            // The begin/success pingback pair is sent only when the trace buffer holds extra data.
            // The buffer is then reset so the next login starts empty.
            if (!PassportUtils.isEmptyOrNull(extend)) {
                PassportPingback.sendLoginPingback("", "plogin", extend, "psdk_begin", "", "", "");
                PassportPingback.sendLoginPingback("", "plogin", extend, "psdk_success", traceBuffer.getTags(), traceBuffer.getMessages(), traceBuffer.getDetails());
                traceBuffer.reset();
            }
            if (LoginSession.InstanceHolder.instance.faceVerified) {
                PassportPingback.sendEmbedSimpleAltPingback("pssdkhf-lgscs");
            }
            PassportPingback.sendSimpleAltPingback("login_success");
            SessionHelper.putStringPref("KEY_LAST_USER_DEVICE_TYPE",
                    PassportUtils.getDeviceModel(), "com.iqiyi.passportsdk.SharedPreferences");
        }
        UserInfo2 userInfo2 = new UserInfo2();
        String cookie = loginResponse.cookieQencry;
        // On re-login an existing stored auth cookie wins. It is also written back into
        // loginResponse.cookieQencry, so the saved response and the user info carry the same
        // cookie. If none is stored, the new cookie is used.
        if (isReLogin) {
            String oldCookie = SessionHelper.getAuthcookie();
            if (!PassportUtils.isEmptyOrNull(oldCookie)) {
                loginResponse.cookieQencry = oldCookie;
                cookie = oldCookie;
            }
        }
        userInfo2.nickname = cookie;
        userInfo2.lastUname = PassportUtils.isEmptyOrNull(email) ? loginResponse.uname : email;
        userInfo2.token = PassportUtils.isEmptyOrNull(uname) ? loginResponse.province : uname;
        userInfo2.email = PassportUtils.isEmptyOrNull(phone) ? loginResponse.countryCode : phone;
        userInfo2.phone = loginResponse.district;
        userInfo2.avatar = loginResponse.city;
        userInfo2.loginResponse = loginResponse;
        userInfo2.userStatus = UserStatus.LOGIN;
        // The youth-mode config is keyed by uid. When it is true for this uid, the login flow is
        // disabled and the youth-mode setup screen opens with type 5.
        if (!isReLogin) {
            String uid = loginResponse.uid;
            JSONObject jsonObject = YouthModeConfig.readYouthConfig(YouthModeConfig.getConfigDir());
            if (jsonObject != null && PassportUtilsKt.optBooleanSafe(jsonObject, uid, false)) {
                LoginSession.InstanceHolder.instance.enabled = false;
                QYIntent qyIntent = new QYIntent("iqiyi://router/youth_model_set");
                qyIntent.withParams("type", 5);
                ActivityRouter.getInstance().start(SessionHelper.getContext(), qyIntent);
            }
        }
        // The second argument is true only for fresh logins.
        SessionHelper.saveUserInfo(userInfo2, !isReLogin);
        // refreshVerificationState returns 1 when the user is logged in with a token. Otherwise
        // the state comes from the response: 0 when countryCode is empty and company is neither
        // "2" nor "4", else 1. For example, an empty countryCode with company "2" gives 1.
        int state = refreshVerificationState();
        if (state != 1) {
            if (PassportUtils.isEmptyOrNull(loginResponse.countryCode) && !"2".equals(loginResponse.company) && !"4".equals(loginResponse.company)) {
                PassportLoginManager.getInstance().setVerificationState(0);
            } else {
                PassportLoginManager.getInstance().setVerificationState(1);
            }
        }
        // The mail-activated flag is true only when channelId is exactly "1".
        SessionHelper.saveBooleanPref("LOGIN_MAIL_ACTIVATED", "1".equals(loginResponse.channelId), "com.iqiyi.passportsdk.SharedPreferences");
        SessionHelper.putStringPref("LATEST_LOGIN_USER_ID", loginResponse.uid, "com.iqiyi.passportsdk.SharedPreferences");
        // An SNS login type already recorded is kept; only the unset value -1 becomes 0.
        if (SessionHelper.getSnsLoginType() == -1) {
            SessionHelper.setSnsLoginType(0);
        }
    }

    /**
     * Logout with the default LOGOUT status.
     */
    public final void logout(boolean isLocal) {
        logout2(isLocal, UserStatus.LOGOUT);
    }

    /**
     * Clears the stored session. Order matters: the youth-mode flag and the auth cookie for the
     * remote call are read before saveUserInfo replaces the stored user.
     */
    public void logout2(boolean isLocal, UserStatus userStatus) {
        boolean isYouthOn = PassportUtilsKt.isYouthModelOn();
        // With youth mode on, a non-local logout only notifies code 3 and returns, leaving
        // everything stored. A local logout notifies code 2 and then carries on.
        if (isYouthOn) {
            if (!isLocal) {
                ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.notifyCallback(3, null);
                return;
            }
            ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.notifyCallback(2, null);
        }
        YouthModeConfig.saveYouthMode(SessionHelper.getUserAccount(), isYouthOn);
        // The remote logout runs only for a logged-in user, using the auth cookie still stored at
        // this point.
        if (!isLocal && SessionHelper.isLoggedIn()) {
            logoutRemote(SessionHelper.getAuthcookie());
        }
        SessionHelper.putStringPref("KEY_LAST_USER_DEVICE_TYPE", "", "com.iqiyi.passportsdk.SharedPreferences");
        // Counts each logout that reaches this point; the stored count grows by one every time.
        int count = SessionHelper.getIntPref("ACTIVE_LOGOUT_COUNT", 0, "com.iqiyi.passportsdk.SharedPreferences");
        SessionHelper.saveIntPref("ACTIVE_LOGOUT_COUNT", count + 1, "com.iqiyi.passportsdk.SharedPreferences");
        LogUtil.log("PBLoginMgr---> ", "logout so refresh all token data");
        // Zeroes the expiry and save time and empties both tokens, so no token data survives the
        // logout.
        SessionHelper.saveLongPref("passport_expires_in", 0L, "com.iqiyi.passportsdk.SharedPreferences");
        SessionHelper.putStringPref("passport_refresh_token", "", "com.iqiyi.passportsdk.SharedPreferences");
        SessionHelper.putStringPref("passport_access_token", "", "com.iqiyi.passportsdk.SharedPreferences");
        SessionHelper.saveLongPref("passport_save_time", 0L, "com.iqiyi.passportsdk.SharedPreferences");
        // The replacement user info keeps lastUname, token, email, phone and avatar from the
        // stored user. Its login response is new, with fresh Vip, TennisVip, FunVip and SportVip
        // objects, so those fields are non-null.
        UserInfo2 userInfo2 = new UserInfo2();
        // The result is dereferenced right away, so getCurrentUserInfo must not return null here.
        UserInfo2 orignal = SessionHelper.getCurrentUserInfo();
        userInfo2.lastUname = orignal.lastUname;
        userInfo2.token = orignal.token;
        userInfo2.email = orignal.email;
        userInfo2.phone = orignal.phone;
        String avatar = orignal.avatar;
        // An empty stored avatar falls back to the old response's city field. For example, avatar
        // "" with city "x" keeps "x".
        if (PassportUtils.isEmptyOrNull(avatar) && orignal.loginResponse != null) {
            avatar = orignal.loginResponse.city;
        }
        userInfo2.avatar = avatar;
        userInfo2.userStatus = userStatus;
        LoginResponse loginResponse2 = new LoginResponse();
        loginResponse2.vip = new Vip();
        loginResponse2.tennisVip = new TennisVip();
        loginResponse2.funVip = new FunVip();
        loginResponse2.sportVip = new SportVip();
        userInfo2.loginResponse = loginResponse2;
        LoginResponse loginResponse = orignal.loginResponse;
        if (loginResponse != null) {
            String uid = loginResponse.uid;
            String countryCode = loginResponse.countryCode;
            // uid and countryCode are kept only when a fingerprint is registered; otherwise both
            // keys are emptied.
            boolean alreadyRegisterFinger = SessionHelper.getBooleanPref("KEY_FINGER_ALREADY_REGISTER", false, "com.iqiyi.passportsdk.SharedPreferences");
            SessionHelper.putStringPref("KEY_FINGER_USER_ID", alreadyRegisterFinger ? uid :
                    "", "com.iqiyi.passportsdk.SharedPreferences");
            SessionHelper.putStringPref("KEY_FINGER_PHONE_NUM", alreadyRegisterFinger ? countryCode :
                    "", "com.iqiyi.passportsdk.SharedPreferences");
        }
        SessionHelper.saveUserInfo(userInfo2, false);
        // A null callback means the cookies are cleared with no notification.
        clearCookiesAndNotify(null, "");
        SessionHelper.saveBooleanPref("LOGIN_MAIL_ACTIVATED", false, "com.iqiyi.passportsdk.SharedPreferences");
        // Resets the SNS type to -1, which the next handleLoginResponse turns into 0.
        SessionHelper.setSnsLoginType(-1);
        ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.clearSession();
        ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.clearUserData();
        ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.clearCache();
        ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.clearTokens();
        // Event code 2 marks logout; notifyLoginEvent sends 1 and notifyLogoutEvent sends 3.
        if (ModuleManager.getInstance().isUseEventMetroForBiz()) {
            ModuleManager.getInstance().sendEvent(new ClientConfig(2));
        }
        // A local copy keeps the null check and the call on the same object even if the field
        // changes in between.
        LoginEventDispatcher currentListener = listener;
        if (currentListener != null) {
            ((LoginBroadcaster) currentListener).onLogout();
        }
    }

    /**
     * Marks the cookie sync as failed before clearing, so the flag is false whether or not
     * clearing works. Any exception is logged, and the callback still runs afterwards.
     */
    public final void clearCookiesAndNotify(CookieSyncCallback<String> valueCallback, String s) {
        setCookieSyncResult(false);
        try {
            // CookieSyncManager.getInstance throws unless createInstance was called first.
            CookieSyncManager.createInstance(SessionHelper.getContext());
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
        } catch (Exception ex) {
            LogUtil.log("PBLoginMgr---> ", ex.getMessage());
        }
        notifyCallback(valueCallback, s);
    }

    /**
     * Stores the flag that syncCookieIfNeeded reads to decide whether a new cookie sync is needed.
     */
    public final void setCookieSyncResult(boolean result) {
        SessionHelper.saveBooleanPref("KEY_RECORD_SYNC_COOKIE_RESULT", result, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * The auth cookie is sent only for a logged-in user with from equal to 26 or 5. The auth token
     * prefers the SMS token over the phone; both are URL-encoded, and the token is empty when
     * neither exists.
     */
    public void verifySmsCode(String verifyType, String smsCode, String securityType, int from, ActionListener actionListener) {
        String auth_cookie = "";
        if (SessionHelper.isLoggedIn() && (from == 26 || from == 5)) {
            auth_cookie = SessionHelper.getAuthcookie();
        }
        String auth_token = "";
        if (!TextUtils.isEmpty(LoginSession.InstanceHolder.instance.smsToken)) {
            String smsToken = LoginSession.InstanceHolder.instance.smsToken;
            auth_token = PassportUtils.encodeUrl(smsToken);
        } else if (LoginSession.InstanceHolder.instance.hasPhone()) {
            String phone = LoginSession.InstanceHolder.instance.phone;
            auth_token = PassportUtils.encodeUrl(phone);
        }
        // The SMS code is URL-encoded, and from is sent as a decimal string.
        HttpRequest request = SessionHelper.getProxy(IPBAPI.class).verifySmsCode(verifyType, PassportUtils.encodeUrl(smsCode), securityType, String.valueOf(from), auth_cookie, "1", auth_token);
        request.callback = new VerifyPhoneCallback(this, from, actionListener);
        SessionHelper.getNetworkExecutor().execute(request);

    }

    /**
     * Callers pass an auth cookie here, either the current one or the one saved under
     * LOGIN_OUT_INFO.
     */
    public final void logoutRemote(String uid) {
        HttpRequest request = SessionHelper.getApi().logout(uid);
        request.callback = new LogoutCookieCallback(this, uid);
        SessionHelper.getNetworkExecutor().execute(request);
    }

    /**
     * Only the area code is RSA-encrypted; the cell phone number is sent as given.
     */
    public void requestSmsCodeWithVcode(int requestFrom, String areaCode, String cellPhone, String sign, HttpCallback<JSONObject> callback) {
        String userId = "";
        if (SessionHelper.isLoggedIn()) {
            userId = SessionHelper.getAuthcookie();
        }
        String phone = LoginSession.InstanceHolder.instance.hasPhone() ? LoginSession.InstanceHolder.instance.phone : "";
        HttpRequest request = SessionHelper.getApi().getSmsCodeWithVcode(requestFrom, PassportPingback.encryptWithRsa(areaCode), cellPhone, "1", userId, sign, phone);
        request.callback = new VerifyInfoCallback(this, callback);
        SessionHelper.getNetworkExecutor().execute(request);
    }

    /**
     * Resets the shared LoginInfo and fills in its labels before the request. The same instance
     * goes to SendCodeCallback, so a concurrent use of LoginInfo would overwrite them.
     */
    public void sendSecureSmsCode(int requestFrom, String areaCode, String cellphone, String phoneNumber, String sign, FullActionListener actionListener) {
        String coopUserId = "";
        if (SessionHelper.isLoggedIn()) {
            coopUserId = SessionHelper.getAuthcookie();
        }
        String phone = "";
        if (LoginSession.InstanceHolder.instance.hasPhone()) {
            phone = LoginSession.InstanceHolder.instance.phone;
        }
        LoginInfo loginInfo = LoginInfo.instance;
        loginInfo.clear();
        loginInfo.onUpdate("pverify");
        loginInfo.setUserName("psms");
        loginInfo.setToken("secure_send_cellphone_authcode");
        PassportPingback.sendVerifyBegin("");
        HttpRequest request = SessionHelper.getApi().getSmsCodeWithVcode(requestFrom, PassportPingback.encryptWithRsa(areaCode), cellphone, "1", coopUserId, sign, phone);
        request.callback = new SendCodeCallback(this, loginInfo, actionListener);
        SessionHelper.getNetworkExecutor().execute(request);
    }

    /**
     * Asks the VIP info endpoint about the session in the response. The result passes through
     * ResultForwardCallback to a LoginSuccessCallback that holds the response, the auto-login
     * flag, the UI and the listener.
     */
    public void fetchVipInfo(LoginResponse loginResponse, boolean autoLogin, LoginUi loginUi, ActionListener actionListener) {
        LoginSuccessCallback callback = new LoginSuccessCallback(this, loginResponse, autoLogin, loginUi, actionListener);
        String platform = ((PassportConfig) SessionHelper.getConfig()).getSdkCode();
        ((PassportUiHandler) SessionHelper.getDataStore()).isDebugMode();
        // Inside the main package the SDK code is replaced by a fixed platform string.
        if (PassportUtils.isMainPackage(SessionHelper.getContext())) {
            ((PassportUiHandler) SessionHelper.getDataStore()).isSwitchEnabled();
            platform = "02022001010000000000";
        }
        // The UUID has its four dashes stripped, so the id is "GphoneBaseline_" followed by 32 hex
        // characters.
        String messageId = "GphoneBaseline_" + UUID.randomUUID().toString().replaceAll("-", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("platform", platform);
        params.put("appVersion", PassportUtils.getVersionName(SessionHelper.getContext()));
        params.put("deviceId", PassportUtils.getQiyiId());
        params.put("bizSource", "GphoneBaseline");
        params.put("messageId", messageId);
        params.put("version", "3.0");
        HashMap<String, String> queries = new HashMap<>();
        // The session cookie comes from the response passed in, not from stored state, so this
        // works before the response is saved.
        queries.put("Cookie", "P00001=" + loginResponse.cookieQencry);
        HttpRequest request = HttpRequest.newRequest(LoginResponse.class);
        request.method = 1;
        request.url = "https://vinfo.vip.video-portal.example/external/vip_info";
        request.bodyParams = params;
        request.timeout = 500;
        request.parser = new ResultOnlyParser();
        request.queryParams = queries;
        request.callback = new ResultForwardCallback(callback);
        SessionHelper.getNetworkExecutor().execute(request);
    }

    /**
     * Uses the stored auth cookie and sends no listener.
     */
    public void fetchCurrentUserInfo() {
        fetchUserInfoDefault(SessionHelper.getAuthcookie(), null);
    }

    public void fetchUserInfoDefault(String authCookie, ActionListener listener) {
        fetchUserInfo(authCookie, false, "", listener);
    }

    /**
     * loggedIn is captured before the request so UserInfoCallback knows the login state at send
     * time. An empty authCookie falls back to the stored one, and a null version name is sent as
     * "".
     */
    public void fetchUserInfo(String authCookie, boolean checkAuthCode, String msg, ActionListener listener) {
        boolean loggedIn = SessionHelper.isLoggedIn();
        if (PassportUtils.isEmptyOrNull(authCookie)) {
            authCookie = SessionHelper.getAuthcookie();
        }
        String version = PassportUtils.getVersionName(SessionHelper.getContext());
        HttpRequest request = SessionHelper.getApi().info(authCookie, 0, ((PassportConfig) SessionHelper.getConfig()).getUdid(), PassportUtils.encodeUrl(((PassportConfig) SessionHelper.getConfig()).getUserAgent()), 1,
                "userinfo,vip_list,update_items,reginfo", version != null ? version : "", "1");
        request.parser = new UserInfoParser(0);
        request.callback = new UserInfoCallback(this, checkAuthCode, authCookie, loggedIn, listener);
        SessionHelper.getNetworkExecutor().execute(request);
    }

    /**
     * Sends the stored auth cookie together with the given one; TokenSaveCallback handles the
     * reply.
     */
    public void upgradeAuthCookie(String authCookie) {
        HttpRequest request = SessionHelper.getApi().upgradeAuthcookie(SessionHelper.getAuthcookie(), authCookie);
        request.callback = new TokenSaveCallback(this);
        SessionHelper.getNetworkExecutor().execute(request);
    }

    /**
     * For a logged-out user it returns at once and never calls the listener. Otherwise the request
     * allows 2 retries.
     */
    public void authenticateInsecure(boolean loggedin, @NonNull ActionListener listener) {
        if (!SessionHelper.isLoggedIn()) {
            return;
        }
        HttpRequest request = SessionHelper.getApi().authTask(SessionHelper.getAuthcookie(), "insecure_account");
        request.retryCount = 2;
        request.callback = new SessionCheckCallback(this, loggedin, listener);
        SessionHelper.getNetworkExecutor().execute(request);
    }

    /**
     * Returns "" when no login has stored a user id yet.
     */
    public String getLatestLoginUserId() {
        return SessionHelper.getStringPref("LATEST_LOGIN_USER_ID", "", "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * A remote logout is sent only when a non-empty cookie is stored under LOGIN_OUT_INFO.
     */
    public void logoutFromSavedInfo() {
        String authCookie = SessionHelper.getStringPref("LOGIN_OUT_INFO", null, "com.iqiyi.passportsdk.SharedPreferences");
        if (!PassportUtils.isEmptyOrNull(authCookie)) {
            logoutRemote(authCookie);
        }
    }

    /**
     * Saves only a real change. It does nothing when logged out, for an empty cookie, or for a
     * cookie equal to the current one. The copy's loginResponse must be non-null.
     */
    public void updateLoginCookie(String cookie) {
        if (!SessionHelper.isLoggedIn() || PassportUtils.isEmptyOrNull(cookie)) {
            return;
        }
        String currentCookie = SessionHelper.getAuthcookie();
        if (cookie.equals(currentCookie)) {
            return;
        }
        UserInfo2 currentInfo = SessionHelper.getUserInfoCopy();
        currentInfo.loginResponse.cookieQencry = cookie;
        SessionHelper.saveUserInfo(currentInfo, false);
    }

    /**
     * The pending login intent becomes the last login way and is cleared, even when sendEvent is
     * false.
     */
    public final void notifyLoginEvent(boolean sendEvent) {
        String intentData = SessionHelper.getStringPref("PSDK_INTENT_TO_LOGIN", "", "com.iqiyi.passportsdk.SharedPreferences");
        if (!PassportUtils.isEmptyOrNull(intentData)) {
            PassportHelper.setLastLoginWay(intentData);
            PassportHelper.setIntentToLogin("");
        }
        if (!sendEvent) {
            return;
        }
        if (ModuleManager.getInstance().isUseEventMetroForBiz()) {
            ModuleManager.getInstance().sendEvent(new ClientConfig(1));
        }
        LoginEventDispatcher currentListener = listener;
        if (currentListener != null) {
            ((LoginBroadcaster) currentListener).onLogin();
        }
        // A pending timed task runs at most once because it is dropped after the check.
        LoginSession loginFlow = LoginSession.InstanceHolder.instance;
        if (loginFlow != null) {
            TimedTask task = loginFlow.timedTask;
            if (task != null) {
                // run the pending task unless its timeout has already passed
                if (task.timeout <= 0L || SystemClock.elapsedRealtime() - task.startTime < task.timeout) {
                    task.execute();
                }
                loginFlow.timedTask = null;
            }
        }
    }

    /**
     * Sends event code 3 and tells the listener that user info changed.
     */
    public void notifyLogoutEvent() {
        if (ModuleManager.getInstance().isUseEventMetroForBiz()) {
            ModuleManager.getInstance().sendEvent(new ClientConfig(3));
        }
        LoginEventDispatcher currentListener = listener;
        if (currentListener != null) {
            ((LoginBroadcaster) currentListener).onUserInfoChanged();
        }
    }

    /**
     * Only ever raises the state to 1 and never lowers it; it returns the value held after that
     * check.
     */
    public int refreshVerificationState() {
        if (verificationState != 1 && SessionHelper.isLoggedIn() && !SessionHelper.isTokenMissing()) {
            setVerificationState(1);
        }
        return verificationState;
    }

    /**
     * For a logged-in user with a cookie, it starts an auth-cookie request only when the last sync
     * failed or the stored cookie differs from authCookie; otherwise it does nothing. Without a
     * logged-in user or a cookie, a LogoutRunnable runs in the background.
     */
    public void syncCookieIfNeeded(String authCookie, UserInfo2 userInfo2, boolean syncCookies) {
        if (userInfo2 != null && userInfo2.userStatus == UserStatus.LOGIN) {

            String qencryCookie = userInfo2.loginResponse != null ? userInfo2.loginResponse.cookieQencry : null;
            if (!TextUtils.isEmpty(qencryCookie)) {
                boolean cookieSyncSuccess = SessionHelper.getBooleanPref("KEY_RECORD_SYNC_COOKIE_RESULT", false, "com.iqiyi.passportsdk.SharedPreferences");
                // For example, a recorded success with an unchanged cookie skips the request,
                // while a changed cookie always sends one.
                if (!cookieSyncSuccess || !qencryCookie.equals(authCookie)) {
                    H5CookieCallback valueCallback2 = new H5CookieCallback(this, syncCookies, userInfo2);
                    if (TextUtils.isEmpty(qencryCookie)) {
                        clearCookiesAndNotify(valueCallback2, null);
                    } else {
                        // The reply passes through CookieResponseCallback, then CookieCallback,
                        // then H5CookieCallback.
                        CookieCallback cookieCallback = new CookieCallback(this, valueCallback2);
                        String secondId = ((PassportConfig) SessionHelper.getConfig()).getVersionCode();
                        String session = getSessionId();
                        HttpRequest request = SessionHelper.getApi().requestAuthcookie2ForOther(qencryCookie, "", secondId, session, true);
                        request.callback = new CookieResponseCallback(this, cookieCallback);
                        SessionHelper.getNetworkExecutor().execute(request);
                    }
                }
            } else {
                ((PassportCoreImpl) SessionHelper.getUserStore()).runInBackground(new LogoutRunnable(this, syncCookies));
            }
            return;
        }
        ((PassportCoreImpl) SessionHelper.getUserStore()).runInBackground(new LogoutRunnable(this, syncCookies));
    }

    /**
     * Runs the cookie sync for the given user off the calling thread through LoginRunnable.
     */
    public final void scheduleCookieSync(UserInfo2 userInfo2, boolean syncCookies) {
        ((PassportCoreImpl) SessionHelper.getUserStore()).runInBackground(new LoginRunnable(this, userInfo2, syncCookies));
    }

    /**
     * These helpers ignore a null listener, so callers can pass null safely.
     */
    public final void notifySuccess(ActionListener listener) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /**
     * Completion is reported through onCancel.
     */
    public final void notifyCompletion(ActionListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    public final void notifyFailure(ActionListener listener, String code, String e) {
        if (listener != null) {
            listener.onFailure(code, e);
        }
    }

    public final void notifyCallback(CookieSyncCallback<String> callback, String e) {
        if (callback != null) {
            callback.onSuccess(e);
        }
    }

    /**
     * Returns the result of AuthHelper.isErrorCode for the token unchanged.
     */
    public final boolean isValidToken(String token) {
        return AuthHelper.isErrorCode(token);
    }

    /**
     * Only the part before the first ";" of each cookie is set, for both domains. For example,
     * "P00001=abc; Path=/" becomes "P00001=abc". The sync is checked and then marked successful; a
     * Throwable is logged and leaves the flag unchanged.
     */
    public final void saveCookies(List<String> cookieList) {
        try {
            // CookieSyncManager is needed only below API 21, where CookieManager needs it created
            // first.
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.createInstance(SessionHelper.getContext());
            }
            CookieManager cookieManager = CookieManager.getInstance();
            for (String cookie : cookieList) {
                String[] realCookies = cookie.split(";");
                cookieManager.setCookie(".video-portal.example", realCookies[0]);
                cookieManager.setCookie(".stream-portal.example", realCookies[0]);
            }
            verifyCookieSync();
            setCookieSyncResult(true);
        } catch (Throwable ex) {
            LogUtil.log("PBLoginMgr---> ", ex.getMessage());
        }
    }

    /**
     * Saves the cookies off the calling thread through CookieSuccessRunnable, which holds the
     * callback.
     */
    public final void saveCookiesWithCallback(List<String> cookieList, CookieSyncCallback<String> callback) {
        ((PassportCoreImpl) SessionHelper.getUserStore()).runInBackground(new CookieSuccessRunnable(this, cookieList, callback));
    }

    /**
     * Flushes or syncs according to the API level, then sends pingback B0000 if P00001 has a
     * non-empty value, else B0001. For example, "P00001=" splits into one part and counts as
     * empty.
     */
    public final void verifyCookieSync() {
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
        String cookie = CookieManager.getInstance().getCookie(".video-portal.example");
        String code;
        if (!PassportUtils.isEmptyOrNull(cookie)) {
            for (String ck : cookie.split(";")) {
                if (ck.trim().startsWith("P00001")) {
                    String[] ns = ck.split("=");
                    if (ns.length >= 2 && !PassportUtils.isEmptyOrNull(ns[1])) {
                        LogUtil.log("PBLoginMgr---> ", "the h5 cookie success");
                        code = "B0000";
                        PassportPingback.sendAbnormalPingback("", code, "", "", "", "", "", "");
                        return;
                    }
                }
            }
        }
        LogUtil.log("PBLoginMgr---> ", "h5 cookie is empty");
        code = "B0001";
        PassportPingback.sendAbnormalPingback("", code, "", "", "", "", "", "");
    }

    /**
     * Built on first use as the URL-encoded id followed by the current time in milliseconds. It is
     * then cached and reused.
     */
    public String getSessionId() {
        if (TextUtils.isEmpty(sessionId)) {
            String svrcontext = PassportUtils.encodeUrl(PassportUtils.getEltaRioId());
            sessionId = svrcontext + System.currentTimeMillis();
            return sessionId;
        } else {
            return sessionId;
        }
    }

    /**
     * A null response only marks the sync as failed. Otherwise it writes the P00001, P00002 and
     * P00003 cookies to both domains, with P00002 holding the user JSON URL-encoded as UTF-8.
     * Unlike saveCookies, it never sets the sync flag to true.
     */
    public void setLoginCookies(LoginResponse loginResponse) {
        if (loginResponse == null) {
            setCookieSyncResult(false);
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("uid", loginResponse.uid);
            json.put("user_name", loginResponse.uname);
            json.put("email", loginResponse.district);
            json.put("nickname", loginResponse.uname);
            json.put("pru", loginResponse.uid);
            json.put("type", loginResponse.accountType);
            json.put("pnickname", loginResponse.uname);
        } catch (JSONException e) {
            LogUtil.log("PBLoginMgr---> ", e.getMessage());
        }
        String metaCookie = null;
        try {
            metaCookie = URLEncoder.encode(json.toString(), "utf-8");
        } catch (UnsupportedEncodingException ex) {
            LogUtil.log("PBLoginMgr---> ", ex.getMessage());
        }
        try {
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.createInstance(SessionHelper.getContext());
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookie(".video-portal.example", "P00001=" + loginResponse.cookieQencry);
            cookieManager.setCookie(".video-portal.example", "P00002=" + metaCookie);
            cookieManager.setCookie(".video-portal.example", "P00003=" + loginResponse.uid);
            cookieManager.setCookie(".stream-portal.example", "P00001=" + loginResponse.cookieQencry);
            cookieManager.setCookie(".stream-portal.example", "P00002=" + metaCookie);
            cookieManager.setCookie(".stream-portal.example", "P00003=" + loginResponse.uid);
            verifyCookieSync();
        } catch (Throwable ex) {
            LogUtil.log("PBLoginMgr---> ", ex.getMessage());
        }
    }

    /**
     * Renews at most once every 24 hours per account, using the given cookie. The last-renewal
     * time is keyed by account, and the -101 default sends the lookup to the older file, where 0
     * means never. For example, renewed 86,399,999 ms ago gives no request, and 86,400,000 ms
     * gives one.
     */
    public void renewAuthCookie(String authCookie, ActionListener listener, boolean onlyOnce) {
        if (SessionHelper.isLoggedIn() && !PassportUtils.isEmptyOrNull(PassportPingback.getFingerprint())) {
            String currentTimeKey = "Last_RenewAuthcookie_Time_" + SessionHelper.getUserAccount();
            long currentTime = -101;
            currentTime = SessionHelper.getLongPref(currentTimeKey, currentTime, "com.iqiyi.passportsdk.SharedPreferences");
            if (currentTime == -101) {
                currentTime = SessionHelper.getLongPref(currentTimeKey, 0L, "default_sharePreference");
            }
            if (System.currentTimeMillis() - currentTime >= 24 * 60 * 60 * 1000) {
                String authcookie = authCookie;
                HttpRequest request = SessionHelper.getApi().renewAuthcookie(authcookie, "", ((PassportConfig) SessionHelper.getConfig()).getDeviceId(), PassportUtils.getDeviceToken());
                request.callback = new BindCallback(this, listener, currentTimeKey);
                SessionHelper.getNetworkExecutor().execute(request);
            } else {
                // The P999 and P998 failures are reported only when onlyOnce is set and a listener
                // is given.
                if (onlyOnce && listener != null) {
                    listener.onFailure("P999", "renew authcookie count > 1 in 24 hours, so return");
                }
            }
        } else {
            if (onlyOnce && listener != null) {
                listener.onFailure("P998", "current is logout or dfp is empty");
            }
        }
    }

    /**
     * Sends the phone, area code and sign as given; CellphoneLoginCallback passes the result to
     * the controller.
     */
    public void smsLoginOrRegister(int from, String cellPhone, String areaCode, String sign, FlowController controller) {
        HttpRequest request = SessionHelper.getProxy(IPBAPI.class).smsLoginOrRegister(cellPhone, areaCode, sign, from, 1, ((PassportConfig) SessionHelper.getConfig()).getUserAgent(), ((PassportConfig) SessionHelper.getConfig()).getUdid(), "");
        request.callback = new CellphoneLoginCallback(this, controller);
        SessionHelper.getNetworkExecutor().execute(request);

    }

    /**
     * Stores "" for null or empty input, so sourceTag is never null after this call.
     */
    public void setSourceTag(String sourceTag) {
        this.sourceTag = PassportUtils.isEmptyOrNull(sourceTag)
                ? "" : sourceTag;
    }

}
