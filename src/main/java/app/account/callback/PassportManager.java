/*
 * Builds and queues the account passport requests: password set, reset and change, phone binding
 * and verification, bind, switch and register logins, and fingerprint and keystore setup and
 * login. Most methods create an HttpRequest from the shared api() factory, attach a callback that
 * reports to an ActionListener, and hand it to SessionHelper's network executor, so results arrive
 * asynchronously. Request arguments come from shared session state: the auth cookie from
 * SessionHelper, the device id, secret and mobile number on the LoginSession holder, and the
 * session id from LoginManager. One process-wide instance from getInstance carries public fields
 * that flows and callbacks write and read between steps.
 */
package app.account.callback;

import android.text.TextUtils;

import org.json.JSONObject;

import app.account.security.Flag;
import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import app.http.request.HttpCallback;
import app.http.request.HttpRequest;
import app.http.request.PassportSignHelper;
import app.passport.helper.PassportUtilsKt;
import app.sync.PassportConfig;
import config.AddressInfo;
import config.CheckEnvResult;
import passport.helper.LoginInfo;
import passport.helper.PassportUtils;
import passport.helper.TraceBuffer;
import passport.login.PassportLoginManager;
import passport.login.core.LoginManager;
import passport.login.core.LoginSession;
import passport.pingback.PassportPingback;
import passport.request.parser.UserInfoParser;
import thirdparty.finger.FingerLoginHelper;
import thirdparty.parser.CookieLoginParser;

/**
 * Final singleton whose public fields are shared mutable state. Some methods, such as
 * modifyPassword and replacePhone, read fields back through getInstance(), so a value set by one
 * flow is seen by the next.
 */
public final class PassportManager {
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed object to
     * threads that skip the lock.
     */
    public static volatile PassportManager instance;

    public String token;
    /**
     * Written by setSessionToken, which stores empty for null or empty input, and by
     * PasswordCallback from the nested token of a P00223 reply.
     */
    public String userToken;
    /**
     * Sent by modifyPassword as the open id of the captcha request; null until something assigns
     * it.
     */
    public String openId;
    public String phone;
    public String areaCode;
    public String extraData;
    public String deviceId;
    /**
     * Read by replacePhone at call time and sent as the last argument of replacePhoneByCaptcha;
     * null until assigned.
     */
    public String authType;

    /**
     * Created lazily by getUserInfo, so read it through that getter rather than directly.
     */
    public Flag userInfo;
    /**
     * Set through setSessionId, which turns null or empty into empty; PasswordCallback writes the
     * session_id of a P00223 reply here.
     */
    public String sessionId;
    /**
     * Set through setAreaCode; handleBindResult clears it on P00223 and may then store the nested
     * env check token here.
     */
    public String areaCodeValue;
    /**
     * Written by setUserName, but getUserName returns PassportLoginManager.pendingCode and does
     * not read this field.
     */
    public String userName;
    /**
     * Only setFingerEnabled writes it and isFingerEnabled reads it; nothing in this class persists
     * it.
     */
    public boolean fingerEnabled;
    public int retryCount = 0;
    /** Login timeout in milliseconds; PassportModuleFacade.resetLoginTimeout sets it. */
    public long loginTimeout;
    /** Login state the passport module sets (action 307). */
    public passport.state.LoginState loginState;
    /** Caller id sent with getVerifyCode (PassportHelper.showVerifyCodeFlow sends null as ""). */
    public String callingAid;
    /** Environment token sent with getVerifyCode; null until a flow sets it. */
    public String extraToken;

    /**
     * The unsynchronized first null check keeps the common path lock-free; the second check under
     * the class lock stops two threads that both saw null from building two instances.
     */
    public static PassportManager getInstance() {
        if (instance == null) {
            synchronized (PassportManager.class) {
                if (instance == null) {
                    instance = new PassportManager();
                }
            }
        }
        return instance;
    }

    /**
     * With useAccountId true the account token is the LoginSession device id, otherwise
     * PassportLoginManager.pendingAccount, the same value getLoginToken returns. The password is
     * RSA-encrypted before sending. SessionHelper.getConfig() is cast to PassportConfig twice, so
     * any other config type throws ClassCastException here.
     */
    public void setPassword2(String password, boolean useAccountId, final ActionListener callback) {
        String accountToken = useAccountId ? LoginSession.LoginSessionHolder.instance.getDeviceId() : PassportLoginManager.getInstance().pendingAccount;

        HttpRequest<JSONObject> request = core.app.vision.ar.util.PassportUtils.api().setPassword(
                SessionHelper.getAuthcookie(), PassportPingback.encryptWithRsa(password), accountToken, PassportUtils.encodeUrl(((PassportConfig) SessionHelper.getConfig()).getUserAgent()),
                        ((PassportConfig) SessionHelper.getConfig()).getUdid(), "");

        // Attached before execute so the executor never runs the request without its callback.
        request.callback = new SimpleCallback(this, callback);
        SessionHelper.getNetworkExecutor().execute(request);
    }

    /**
     * Both code and password are RSA-encrypted while account and verifyCode go as given. The
     * returned url is read right after queuing, so the caller gets the request address, not the
     * reply.
     */
    public String findPassword(String account, String code, String verifyCode, String password, int ageCode, final ActionListener callback) {
        HttpRequest<JSONObject> request = core.app.vision.ar.util.PassportUtils.api().findPasswd(PassportPingback.encryptWithRsa(code),
                account, verifyCode, PassportPingback.encryptWithRsa(password), ageCode, 1, LoginManager.getInstance().getSessionId(), "1.1");
        // PasswordCallback makes a success reply's authcookie the LoginManager session, and on
        // P00223 stores the session id and env token for the next step.
        request.callback = new PasswordCallback(callback);
        SessionHelper.getNetworkExecutor().execute(request);
        return request.url;
    }

    /**
     * Logged-out users send an empty user id. The account comes from getUserName, that is,
     * PassportLoginManager.pendingCode, not the userName field.
     */
    public String savePwd2(String password, ExtendedActionListener callback) {
        String userId = SessionHelper.isLoggedIn() ? SessionHelper.getAuthcookie() : "";
        String account = getInstance().getUserName();
        HttpRequest<JSONObject> request = core.app.vision.ar.util.PassportUtils.api().savePwd(userId, account, PassportPingback.encryptWithRsa(password), "");
        request.callback = new PasswordResetCallback(this, callback);
        SessionHelper.getNetworkExecutor().execute(request);
        return request.url;
    }

    /**
     * currentPwd is sent as given while the new password and the auth token are each
     * RSA-encrypted; the user secret and session id come from the current session.
     */
    public String changePassword(String currentPwd, String newPwd, String ct, int code, final ActionListener callback) {
        HttpRequest<JSONObject> request = core.app.vision.ar.util.PassportUtils.api().chpasswd(currentPwd, SessionHelper.getAuthcookie(), "1.1", ct,
                PassportPingback.encryptWithRsa(newPwd), SessionHelper.getUserSecret(), PassportPingback.encryptWithRsa(SessionHelper.getAuthToken()), code,
                        1, LoginManager.getInstance().getSessionId(), "");
        request.callback = new PasswordCallback(callback);
        SessionHelper.getNetworkExecutor().execute(request);
        return request.url;
    }

    /**
     * Sends the current auth cookie alongside the given one; CookieSaveCallback handles the reply
     * and gets no listener.
     */
    public void upgradeAuthcookie(String authCookie) {
        HttpRequest<JSONObject> request = core.app.vision.ar.util.PassportUtils.api().upgradeAuthcookie(
                SessionHelper.getAuthcookie(), authCookie);
        request.callback = new CookieSaveCallback(this);
        SessionHelper.getNetworkExecutor().execute(request);
    }

    /**
     * Logged in: the uid and the current user's occupation fill the account and session headers
     * and deviceToken stays empty. Logged out: both headers stay empty and deviceToken is the
     * LoginSession device id. Values are passed without URL encoding, unlike bindPhone.
     */
    public void bindPhoneNumberNew(
            boolean hasExtra,
            String areaCode,
            String phone,
            String password,
            String verifyCode,
            String token,
            final ActionListener callback
    ) {
        String pendingPhone = "";
        String accountTokenHeader = "";
        String sessionTokenHeader = "";
        String deviceToken = "";
        if (SessionHelper.isLoggedIn()) {
            accountTokenHeader = SessionHelper.getAuthcookie();   //uid
            sessionTokenHeader = SessionHelper.getCurrentUserInfo().loginResponse.occupation;
        } else {
            deviceToken = LoginSession.LoginSessionHolder.instance.getDeviceId();
        }
        // hasExtra selects requestType 26, otherwise 3; the number is sent as its string form.
        int requestCode = hasExtra ? 26 : 3;
        // A logged-in user always reaches here with an empty deviceToken, so for them pendingPhone
        // can only be the session secret. Example: logged out, empty device id and an invalid
        // session, so pendingPhone, both headers and deviceToken are all empty.
        if (!TextUtils.isEmpty(deviceToken)) {
            pendingPhone = deviceToken;
        } else {
            if (LoginSession.LoginSessionHolder.instance.isSessionValid()) {
                pendingPhone = LoginSession.LoginSessionHolder.instance.getSecret();
            }
        }
        // Captured now so the callback compares against the mobile number as it was when the
        // request was built, even if the session changes before the reply.
        String mobileNumber = LoginSession.LoginSessionHolder.instance.mobileNumber;

        HttpRequest<JSONObject> request = core.app.vision.ar.util.PassportUtils.api().bindPhoneNumberNew(
                areaCode,
                phone,
                password,
                accountTokenHeader,
                verifyCode,
                "1",
                PassportPingback.encryptWithRsa(token),
                "",
                sessionTokenHeader,
                String.valueOf(requestCode),
                pendingPhone
        );
        // DirectBindPhoneCallback also receives the phone and the captured mobile number besides
        // the listener.
        request.callback = new DirectBindPhoneCallback(this, phone, callback, mobileNumber);
        SessionHelper.getNetworkExecutor().execute(request);
    }

    /**
     * Returns PassportLoginManager.pendingCode, not the userName field that setUserName writes.
     */
    public String getUserName() {
        return PassportLoginManager.getInstance().pendingCode;
    }

    /**
     * Same value setPassword2 sends as account token when useAccountId is false.
     */
    public String getLoginToken() {
        return PassportLoginManager.getInstance().pendingAccount;
    }

    /**
     * The preference is read from the prefs file named after the finger user id fallback, default
     * true. When it is false, the stored check code in the current user's prefs is cleared, finger
     * type reset to 0, registration cleared, and the listener gets onFailure with empty code and
     * message without any request.
     */
    public void checkFingerSetup(final ActionListener callback) {
        String spName = PassportUtilsKt.getPassportSpName(PassportUtilsKt.getFingerUserIdFallback());
        if (!SessionHelper.getBooleanPref("KEY_FINGER_IS_AVAILED_WITH_UID", true, spName)) {
            SessionHelper.putStringPref("SP_KEY_USER_FINGER_CHECK_CODE", "", PassportUtilsKt.getCurrentSpName());
            PassportUtilsKt.setFingerType(0);
            FingerLoginHelper.setFingerRegistered(false);
            if (callback != null) callback.onFailure("", "");
            return;
        }
        String token = SessionHelper.getAuthcookie();
        // authType is 1 while PassportLoginManager.active is true (isSecureLogin), otherwise 2.
        int authType = 1;
        if (!getInstance().isSecureLogin()) {
            authType = 2;
        }
        HttpRequest<JSONObject> request = core.app.vision.ar.util.PassportUtils.api().checkIfSetFingerAlready(token, authType);
        request.callback = new AuthTypeCallback(this, callback);
        SessionHelper.getNetworkExecutor().execute(request);
    }

    /**
     * Uses the current auth cookie as user id; RetryCallback reports the reply to the listener.
     */
    public void turnOffFinger(final ActionListener callback) {
        String userId = SessionHelper.getAuthcookie();
        HttpRequest<JSONObject> request = core.app.vision.ar.util.PassportUtils.api().turnOffSelfKeystoreFinger(userId);
        request.callback = new RetryCallback(this, callback);
        SessionHelper.getNetworkExecutor().execute(request);
    }

    /**
     * Reads PassportLoginManager.active; checkFingerSetup uses it to choose the authType it sends.
     */
    public boolean isSecureLogin() {
        return PassportLoginManager.getInstance().active;
    }

    public void setSessionKey(String sourceTag) {
        PassportLoginManager.getInstance().setSourceTag(sourceTag);
    }

    public void setFingerEnabled(boolean flag) {
        this.fingerEnabled = flag;
    }

    /**
     * After any call the field is never null: null or empty input is stored as an empty string.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = PassportUtils.isEmptyOrNull(sessionId) ? "" : sessionId;
    }

    /**
     * Stores into areaCodeValue, not the areaCode field; null or empty becomes empty, so
     * setAreaCode(null) clears it.
     */
    public void setAreaCode(String areaCode) {
        this.areaCodeValue = PassportUtils.isEmptyOrNull(areaCode) ? "" : areaCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setFingerType(int type) {
        PassportUtilsKt.setFingerType(type);
    }

    /**
     * Stores into userToken, not the token field; null or empty becomes empty.
     */
    public void setSessionToken(String token) {
        this.userToken = PassportUtils.isEmptyOrNull(token) ? "" : token;
    }

    public void setListener(AddressInfo addressInfo) {

    }

    /**
     * The device id fills the account header, LoginManager's session id the session header and the
     * auth cookie the token. Only the phone is RSA-encrypted, and requestType is fixed at 26.
     */
    public void verifyPhone(String areaCode, String authCode, String extra, String encodedPhone, ActionListener callback) {
        String accountHeader = LoginSession.LoginSessionHolder.instance.getDeviceId();
        String sessionHeader = LoginManager.getInstance().getSessionId();
        String token = SessionHelper.getAuthcookie();
        String encryptPhone = PassportPingback.encryptWithRsa(encodedPhone);
        HttpRequest<JSONObject> request = core.app.vision.ar.util.PassportUtils.api().verifyUserPhone(accountHeader, areaCode, authCode, extra, encryptPhone,
                26, 1, sessionHeader, token);
        request.callback = new VerifyPhoneCallback(this, callback);
        SessionHelper.getNetworkExecutor().execute(request);
    }

    /**
     * Forwards to sendWithSms with an empty page name; the int passes through unchanged as the
     * tag.
     */
    public void sendCaptchaCheck(int i, String verifyCode, String phoneNum, FullActionListener callback) {
        sendWithSms(i, verifyCode, phoneNum, "", callback);
    }

    /**
     * Delegates to PassportLoginManager.sendSecureSmsCode with an empty fourth argument, so the
     * sending and its reply handling happen there.
     */
    public void sendWithSms(int tag, String verifyCode, String targetInfo, String pageName, FullActionListener callback) {
        PassportLoginManager.getInstance().sendSecureSmsCode(tag, verifyCode, targetInfo, "", pageName, callback);
    }

    /**
     * Delegates to PassportLoginManager.verifySmsCode; nothing in this class sees the reply.
     */
    public void requestVerifyCode(String account, String code, String extra, int type, ActionListener callback) {
        PassportLoginManager.getInstance().verifySmsCode(account, code, extra, type, callback);
    }

    /**
     * Sends the phone verification for PassportHelper.showVerifyCodeFlow through the same
     * phone/verify.action request verifyPhone uses: the flow's token, the extra (env) token, the
     * calling aid as hidden phone, the area code and the RSA-encrypted number, with the action
     * code as requestType. VerifyPhoneCallback reports the result to the listener.
     */
    public void getVerifyCode(String callingAid, String token, String phone, String areaCode, String extraToken, int requestType, ActionListener callback) {
        // Positionally, token sits where verifyPhone puts the device id, extraToken where it puts
        // areaCode, callingAid where it puts authCode and areaCode where it puts extra; check the
        // api signature before reordering any argument.
        HttpRequest<JSONObject> request = core.app.vision.ar.util.PassportUtils.api().verifyUserPhone(token, extraToken, callingAid, areaCode,
                PassportPingback.encryptWithRsa(phone), requestType, 1, LoginManager.getInstance().getSessionId(), SessionHelper.getAuthcookie());
        request.callback = new VerifyPhoneCallback(this, callback);
        SessionHelper.getNetworkExecutor().execute(request);
    }

    /**
     * The current auth cookie is sent as user id; cipherHash goes as given and SimpleCallback
     * reports to the listener.
     */
    public void setLoginFinger(int authType, String cipherHash, int sourceType, final ActionListener callback) {
        String userId = SessionHelper.getAuthcookie();
        HttpRequest<JSONObject> request = core.app.vision.ar.util.PassportUtils.api().setLoginFinger(userId, authType, cipherHash, sourceType);
        request.callback = new SimpleCallback(this, callback);
        SessionHelper.getNetworkExecutor().execute(request);
    }

    /**
     * The timestamp is Unix seconds by integer division, for example 12345678 ms gives "12345".
     * appId is the config's platform id and apiKey its device id, both read through the
     * PassportConfig cast.
     */
    public void envCheckRefreshToken(String phone, int requestCode, final ActionListener callback) {
        String userId = SessionHelper.getAuthcookie();
        String deviceToken = LoginManager.getInstance().getSessionId();
        String appId = ((PassportConfig) SessionHelper.getConfig()).getPlatformId();
        String apiKey = ((PassportConfig) SessionHelper.getConfig()).getDeviceId();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        int codeType = LoginSession.LoginSessionHolder.instance.requestCode;
        // LoginSession.requestCode 1, 2 or 3 selects one of three fixed operator labels; any other
        // value sends an empty operator.
        String operator = codeType == 1 ? "CMCC" : codeType == 2 ? "CUCC" : codeType == 3 ? "CTCC" : "";
        HttpRequest<JSONObject> request = core.app.vision.ar.util.PassportUtils.api().envCheckRefreshToken(
                phone, userId, operator, deviceToken,
                requestCode, appId, apiKey, "", timestamp, "1.0"
        );
        request.callback = new RefreshTokenCallback(this, callback);
        SessionHelper.getNetworkExecutor().execute(request);
    }

    public boolean isFingerEnabled() {
        return fingerEnabled;
    }

    /**
     * Returns PassportLoginManager.pendingToken, not the token field of this class.
     */
    public String getToken() {
        return PassportLoginManager.getInstance().pendingToken;
    }

    public String getExtraData() {
        return extraData;
    }

    /**
     * Lazily created with Flag.withValue(0) and never returned as null. The check is not synchronized.
     */
    public Flag getUserInfo() {
        if (userInfo == null) {
            userInfo = Flag.withValue(0);
        }
        return userInfo;
    }

    /**
     * 绑定登陆
     */
    public void bindLogin(String phone, String areaCode, String verifyCode, String token, final ActionListener callback) {
        // Logged-out users send an empty account; logged-in users send their auth cookie.
        String deviceAccount = "";
        if(SessionHelper.isLoggedIn()){
            deviceAccount = SessionHelper.getAuthcookie();
        }
        // The session's mobile number and the action name are recorded in LoginInfo, and the
        // verify-begin pingback sent, before the request is queued.
        String sessionAccount = LoginSession.LoginSessionHolder.instance.mobileNumber;
        LoginInfo.instance.set(sessionAccount,"bind_login.action");
        PassportPingback.sendVerifyBegin("");
        // sendRequest replaces parser and callback, so the reply is parsed as a LoginResponse and
        // handled by LoginResultCallback, which receives the action name in its account slot.
        sendRequest(core.app.vision.ar.util.PassportUtils
                .api()
                .bindLoginNew(
                    LoginSession.LoginSessionHolder.instance.getDeviceId(),
                    1,
                    phone,
                    areaCode,
                    verifyCode,
                    token,
                    LoginManager.getInstance().getSessionId(),
                    26,
                    deviceAccount
                )
        ,
        sessionAccount,"bind_login.action",callback);
    }

    /**
     * 手机号登陆
     */
    public void switchLogin(String phone, String areaCode, String verifyCode, String token, ActionListener callback) {
        // Same steps as bindLogin; only the api method, switchLoginNew, and the action name
        // differ.
        String deviceAccount = "";
        if(SessionHelper.isLoggedIn()){
            deviceAccount = SessionHelper.getAuthcookie();
        }
        String sessionAccount = LoginSession.LoginSessionHolder.instance.mobileNumber;
        LoginInfo.instance.set(sessionAccount,"switch_login.action");
        PassportPingback.sendVerifyBegin("");
        sendRequest(core.app.vision.ar.util.PassportUtils
                        .api()
                        .switchLoginNew(
                                LoginSession.LoginSessionHolder.instance.getDeviceId(),
                                1,
                                phone,
                                areaCode,
                                verifyCode,
                                token,
                                LoginManager.getInstance().getSessionId(),
                                26,
                                deviceAccount
                        )
                ,
                sessionAccount,"switch_login.action",callback);
    }

    /**
     * 账号验证
     */
    public void verifyAccount(String phone, String areaCode, String verifyCode, String token, ActionListener callback) {
        // Same steps as bindLogin; only the api method, verifyAccountNew, and the action name
        // differ.
        String deviceAccount = "";
        if(SessionHelper.isLoggedIn()){
            deviceAccount = SessionHelper.getAuthcookie();
        }
        String sessionAccount = LoginSession.LoginSessionHolder.instance.mobileNumber;
        LoginInfo.instance.set(sessionAccount,"verify_account.action");
        PassportPingback.sendVerifyBegin("");
        sendRequest(core.app.vision.ar.util.PassportUtils
                        .api()
                        .verifyAccountNew(
                                LoginSession.LoginSessionHolder.instance.getDeviceId(),
                                1,
                                phone,
                                areaCode,
                                verifyCode,
                                token,
                                LoginManager.getInstance().getSessionId(),
                                26,
                                deviceAccount
                        )
                ,
                sessionAccount,"verify_account.action",callback);
    }

    /**
     * The token is the auth cookie only when logged in, otherwise empty. The last argument is the
     * singleton's authType read at call time, and verifyCode is also handed to BindPhoneCallback.
     */
    public void replacePhone(String deviceToken, String verifyCode, String encodedPhone, ActionListener callback) {
        String token = SessionHelper.isLoggedIn() ? SessionHelper.getAuthcookie() : "";
        String phoneVal = getInstance().authType;
        HttpRequest<JSONObject> request = core.app.vision.ar.util.PassportUtils.api().replacePhoneByCaptcha(token, deviceToken, verifyCode, encodedPhone, phoneVal);
        request.callback = new BindPhoneCallback(this, verifyCode, callback);
        SessionHelper.getNetworkExecutor().execute(request);
    }

    /**
     * Two paths chosen by the session's autoLogin flag: true builds and signs the request url by
     * hand and parses a String reply; false uses the api factory and a JSON reply.
     */
    public void verifyNewDevice(String areaCode, String phoneNumber, String authCode, ActionListener listener) {
        LoginSession loginSession = LoginSession.LoginSessionHolder.instance;
        if(loginSession.autoLogin){
            CookieLoginParser parser = new CookieLoginParser();
            HttpRequest<String> loginRequest = HttpRequest.newRequest(String.class);
            // areaCode, phoneNumber and authCode are appended as given; only the token is
            // URL-encoded.
            StringBuilder builder = new StringBuilder("https://passport.example/apis/phone/mobile_thirdparty_token_login.action");
            builder.append("?");
            builder.append("requestType=").append(18);
            builder.append("&");
            builder.append("area_code=").append(areaCode);
            builder.append("&");
            builder.append("cellphoneNumber=").append(phoneNumber);
            builder.append("&");
            builder.append("authCode=").append(authCode);
            builder.append("&");
            builder.append("serviceId=").append(1);

            builder.append("&");
            builder.append("new_device_login=").append(1);

            // The token parameter is added only for a valid session; otherwise the query ends at
            // new_device_login=1.
            if(LoginSession.LoginSessionHolder.instance.isSessionValid()) {
                builder.append("&");
                builder.append("token=").append(PassportUtils.encodeUrl(LoginSession.LoginSessionHolder.instance.getSecret()));
            }

            // The plain url goes through PassportSignHelper.buildEncryptedUrl and the request is
            // marked signed; a CookieLoginParser is set as parser and TokenCallback receives the
            // result.
            loginRequest.url = PassportSignHelper.buildEncryptedUrl(builder.toString());
            loginRequest.parser = parser;
            loginRequest.signed = true;
            loginRequest.callback = new TokenCallback(this,listener);
            SessionHelper.getNetworkExecutor().execute(loginRequest);

        }else{
            String localtoken = "";
            // The secret is URL-encoded as in the hand-built path; an invalid session sends an
            // empty token.
            if (loginSession.isSessionValid()) {
                localtoken=PassportUtils.encodeUrl(LoginSession.LoginSessionHolder.instance.getSecret());
            }
            // The app version name from the context is what fills the deviceId argument.
            String deviceId = PassportUtils.getVersionName(SessionHelper.getContext());
            // A null app version is sent as "".
            if(deviceId==null){
                deviceId="";
            }
            // requestType "18" matches the hand-built path; the other fixed strings go as written.
            HttpRequest<JSONObject> loginRequest = core.app.vision.ar.util.PassportUtils.api().verifyNewDevice("18", areaCode, phoneNumber, authCode, "1",
                    "1", localtoken, "userinfo", deviceId, "1");
            loginRequest.callback = new DeviceCheckCallback(this,listener);
            SessionHelper.getNetworkExecutor().execute(loginRequest);
        }
    }

    public void thirdpartyReg(String phone, String openId, String cipher, String token, ActionListener callback) {
        String deviceAccount = "";
        if(SessionHelper.isLoggedIn()){
            deviceAccount = SessionHelper.getAuthcookie();
        }
        String sessionAccount = LoginSession.LoginSessionHolder.instance.mobileNumber;
        LoginInfo.instance.set(sessionAccount,"thirdparty_reg.action");
        PassportPingback.sendVerifyBegin("");
        sendRequest(core.app.vision.ar.util.PassportUtils
                        .api()
                        .thirdpartyRegNew(
                                LoginSession.LoginSessionHolder.instance.getDeviceId(),
                                1,
                                phone,
                                openId,
                                cipher,
                                token,
                                LoginManager.getInstance().getSessionId(),
                                26,
                                deviceAccount
                        )
                ,
                sessionAccount,"thirdparty_reg.action",callback);

    }

    /**
     * aesKey 1 tags the login pingback pfg_fido, any other value pfg_keystore; aesKey itself is
     * also sent.
     */
    public void requestFingerLogin(String areaCode, String verifyCode, int aesKey, ActionListener callback) {
        String tag = aesKey == 1 ? "pfg_fido" : "pfg_keystore";
        PassportPingback.initLogin("", tag);
        HttpRequest<JSONObject> request = core.app.vision.ar.util.PassportUtils.api().requestFingerLogin(areaCode, verifyCode, aesKey);
        request.callback = new FidoRequestCallback(this, callback);
        SessionHelper.getNetworkExecutor().execute(request);
    }

    /**
     * rememberMe 1 gives tag pfg_fido, otherwise pfg_keystore; ResponseCallback uses that tag when
     * saving the cookie and response.action as its trace page.
     */
    public void confirmFingerLogin(String deviceId, String jwt, int rememberMe, String rpId, ActionListener callback) {
        String pageName = rememberMe == 1 ? "pfg_fido" : "pfg_keystore";
        HttpRequest<JSONObject> request = core.app.vision.ar.util.PassportUtils.api().confirmFingerLogin(deviceId, jwt, rememberMe, rpId);
        request.callback = new ResponseCallback(callback, pageName, "response.action");
        SessionHelper.getNetworkExecutor().execute(request);
    }

    /**
     * Sends the auth cookie with the given data and keys; FidoRegisterCallback reports to the
     * listener.
     */
    public void presetFinger(String data, int aesKey, int randomKey, ActionListener callback) {
        String token = SessionHelper.getAuthcookie();
        HttpRequest<JSONObject> request = core.app.vision.ar.util.PassportUtils.api().preSetFinger(token, data, aesKey, randomKey);
        request.callback = new FidoRegisterCallback(this, callback);
        SessionHelper.getNetworkExecutor().execute(request);
    }

    /**
     * Sends the auth cookie as user id; FidoCheckCallback reports the reply.
     */
    public void logoutFinger(int ageCode, ActionListener callback) {
        String userId = SessionHelper.getAuthcookie();
        HttpRequest<JSONObject> request = core.app.vision.ar.util.PassportUtils.api().logoutFinger(userId, ageCode);
        request.callback = new FidoCheckCallback(this, callback);
        SessionHelper.getNetworkExecutor().execute(request);
    }

    /**
     * Returns without any request when there is no auth cookie; NoopCallback takes no listener, so
     * no caller hears the result.
     */
    public void deleteFinger() {
        String userId = SessionHelper.getAuthcookie();
        if (PassportUtils.isEmptyOrNull(userId)) {
            return;
        }
        HttpRequest<JSONObject> request = core.app.vision.ar.util.PassportUtils.api().delFinger(userId);
        request.callback = new NoopCallback(this);
        SessionHelper.getNetworkExecutor().execute(request);
    }

    /**
     * Clears the shared LoginInfo and fills it before the pingback, then gives the same object to
     * ConfirmCodeRetryCallback; another flow writing LoginInfo.instance before the reply changes
     * what that callback sees.
     */
    public void regKeystoreFinger(String phoneNum, String jwt, ActionListener callback) {
        LoginInfo loginInfo = LoginInfo.instance;
        loginInfo.clear();
        loginInfo.onUpdate("pverify");
        loginInfo.setUserName("pfg_iqiyi_keystore");
        loginInfo.setToken("ks_set.action");
        PassportPingback.sendVerifyBegin("");

        String userId = SessionHelper.getAuthcookie();
        HttpRequest<JSONObject> request = core.app.vision.ar.util.PassportUtils.api().regIqiyiKeystoreFinger(userId, phoneNum, jwt);
        request.callback = new ConfirmCodeRetryCallback(this, loginInfo, callback);
        SessionHelper.getNetworkExecutor().execute(request);
    }

    /**
     * Clears LoginInfo and assigns userName and token directly instead of through the setters
     * regKeystoreFinger uses; ResponseCallback gets the same tag and page.
     */
    public void confirmKeystoreLogin(String phoneNum, String jwt, String rpId, ActionListener callback) {
        LoginInfo loginInfo = LoginInfo.instance;
        loginInfo.clear();
        if(!PassportUtils.isEmptyOrNull("pfg_iqiyi_keystore")){
            loginInfo.userName = "pfg_iqiyi_keystore";
        }
        loginInfo.token = "ks_response.action";
        PassportPingback.sendVerifyBegin("");
        HttpRequest<JSONObject> request = core.app.vision.ar.util.PassportUtils.api().confirmIqiyiKeystoreingerLogin(phoneNum, jwt, rpId);
        request.callback = new ResponseCallback(callback, "pfg_iqiyi_keystore", "ks_response.action");
        SessionHelper.getNetworkExecutor().execute(request);
    }

    /**
     * userId comes from the caller, not from the session; ReloadCallback reports the reply.
     */
    public void turnOnLoginFinger(String data, String userId, ActionListener callback) {
        HttpRequest<JSONObject> request = core.app.vision.ar.util.PassportUtils.api().turnOnLoginFinger(data, userId);
        request.callback = new ReloadCallback(this, callback);
        SessionHelper.getNetworkExecutor().execute(request);
    }

    /**
     * Logged-out users send an empty user id; openId is the singleton field and is null unless a
     * flow set it.
     */
    public void modifyPassword(String password, String verifyCode, ActionListener callback) {
        String userId = SessionHelper.isLoggedIn() ? SessionHelper.getAuthcookie() : "";
        String openIdValue = getInstance().openId;
        String encryptedPassword = PassportPingback.encryptWithRsa(password);
        HttpRequest<JSONObject> request = core.app.vision.ar.util.PassportUtils.api().modifyPasswordByCaptcha(userId, verifyCode, openIdValue, encryptedPassword);
        request.callback = new LoginCookieCallback(this, callback);
        SessionHelper.getNetworkExecutor().execute(request);
    }

    /**
     * A null or empty phone is sent as empty; the password is RSA-encrypted and token goes as
     * given. PasswordCallback handles success and P00223.
     */
    public void setPhoneNum(String phoneNum, String areaCode, String password, String verifyCode, String token, int ageCode, ActionListener callback){
        String drMsgId = TextUtils.isEmpty(phoneNum) ? "" : phoneNum;
        HttpRequest<JSONObject> request = core.app.vision.ar.util.PassportUtils.api().setOrChangePhoneNum(drMsgId, areaCode,
                                SessionHelper.getAuthcookie(),
                                PassportPingback.encryptWithRsa(password), verifyCode, token ,
                        LoginManager.getInstance().getSessionId(), ageCode, 1, "1.1");
        request.callback = new PasswordCallback(callback);
        SessionHelper.getNetworkExecutor().execute(request);
    }

    /**
     * 绑定手机号
     */
    public void bindPhone(boolean isVip, String areaCode, String phoneNum, String verifyCode, String token, final ActionListener callback) {
        String accountTokenHeader = "";
        String sessionTokenHeader = "";
        int marketCode = 3;
        if(isVip){
            marketCode = 26;
        }
        String deviceToken = "";
        if(SessionHelper.isLoggedIn()){
            accountTokenHeader = SessionHelper.getAuthcookie();   //uid
            sessionTokenHeader = SessionHelper.getCurrentUserInfo().loginResponse.occupation;
        }else{
            deviceToken = LoginSession.LoginSessionHolder.instance.getDeviceId();
        }
        if(TextUtils.isEmpty(deviceToken)) {
            if (LoginSession.LoginSessionHolder.instance.isSessionValid()) {
                deviceToken = LoginSession.LoginSessionHolder.instance.getSecret();
                deviceToken = PassportUtils.encodeUrl(deviceToken);
            }else{
                deviceToken = "";
            }
        }else{
            deviceToken = PassportUtils.encodeUrl(deviceToken);
        }
        // verifyCode, the encrypted token and the empty string are URL-encoded here, unlike
        // bindPhoneNumberNew, which sends its values unencoded.
        HttpRequest<JSONObject> requestNew = core.app.vision.ar.util.PassportUtils.api().bindPhoneNumber(areaCode, phoneNum, accountTokenHeader, PassportUtils.encodeUrl(verifyCode), "1",
                PassportUtils.encodeUrl(PassportPingback.encryptWithRsa(token)), PassportUtils.encodeUrl(""), sessionTokenHeader, String.valueOf(marketCode), deviceToken);
        requestNew.callback = new BindPhoneCookieCallback(this,phoneNum,callback);
        SessionHelper.getNetworkExecutor().execute(requestNew);
    }



    /**
     * Clears fingerprintLogin on the session, then calls presetFinger with phone as data,
     * countryCode as aesKey and 1 as randomKey.
     */
    public void sendLoginCode(String phone,int countryCode, ActionListener callback){
        LoginSession.LoginSessionHolder.instance.fingerprintLogin = false;
        presetFinger(phone,countryCode,1,callback);
    }

    /**
     * drMsgId falls back to "preg" when the mobile number is null or empty; it goes only to the
     * callback, not into the request.
     */
    public void registerConfirm(String verifyCode, String token, ActionListener callback){
        String drMsgId = LoginSession.LoginSessionHolder.instance.mobileNumber;
        if(PassportUtils.isEmptyOrNull(drMsgId)){
            drMsgId = "preg";
        }
        HttpRequest<JSONObject> request = core.app.vision.ar.util.PassportUtils.api().userRegisterConfirm(
                1, "1.0", verifyCode, token);
        request.callback = new UserRegConfirmCallback(this, callback, drMsgId);
        SessionHelper.getNetworkExecutor().execute(request);
    }

    /**
     * Replaces any parser or callback the caller set. Replies are always parsed with
     * UserInfoParser(2) and handed to LoginResultCallback with this account.
     */
    public final void sendRequest(HttpRequest<UserInfo2.LoginResponse> request, String phone, final String account, final ActionListener callback) {
        request.parser = new UserInfoParser(2);
        request.callback = new LoginResultCallback(this, account, callback);
        SessionHelper.getNetworkExecutor().execute(request);
    }

    /**
     * The string switch throws NullPointerException on a null code. P00807 stores data's "data"
     * string as device id, empty when missing. P00801 stores token with setSecret(..., true),
     * phone and area_code on the session. Any other code sends the login-failed pingback.
     */
    public final void handleBindResult(String from, String action, String code, String message, JSONObject data) {
        switch (code) {
            case "P00807":
                if (data != null) {
                    LoginSession.LoginSessionHolder.instance.setDeviceId(optStringOrDefault(data, "data", ""));
                }
                break;
            case "P00223":
                JSONObject nested = data != null ? data.optJSONObject("data") : null;
                // Clears account info and area code first, so a P00223 reply without
                // data.data.data leaves both cleared.
                LoginSession.LoginSessionHolder.instance.setAccountInfo(null);
                getInstance().setAreaCode(null);
                if((nested != null && nested.optJSONObject("data")!=null)){
                    JSONObject innerData = nested.optJSONObject("data");
                    CheckEnvResult checkEnvResult = new CheckEnvResult();
                    checkEnvResult.token = innerData.optString("token");
                    checkEnvResult.level = innerData.optInt("level");
                    checkEnvResult.authType = innerData.optInt("auth_type");
                    LoginSession.LoginSessionHolder.instance.setAccountInfo(checkEnvResult);
                    // The env token goes into areaCodeValue here, whereas PasswordCallback stores
                    // the same token with setSessionToken.
                    getInstance().setAreaCode(checkEnvResult.token);
                }
                break;
            case "P00801":
                if (data != null) {
                    LoginSession.LoginSessionHolder.instance.setSecret(optStringOrDefault(data, "token", ""), true);
                    LoginSession.LoginSessionHolder.instance.phone = optStringOrDefault(data, "phone", "");
                    LoginSession.LoginSessionHolder.instance.areaCode = optStringOrDefault(data, "area_code", "");
                }
                break;
            default:
                PassportPingback.sendLoginFailed("");
        }
    }

    /**
     * optString gives empty for a missing key, so a missing key and an empty value both return
     * fallback; for example {"token":""} with fallback "x" returns "x". A null object also returns
     * fallback.
     */
    public final String optStringOrDefault(JSONObject json, String key, String fallback) {
        if (json == null) return fallback;
        String value = json.optString(key);
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    /**
     * Reports completion through onCancel, not onSuccess; a null listener is ignored.
     */
    public final void notifyDone(ActionListener cb) {
        if (cb != null) {
            cb.onCancel();
        }
    }

    /**
     * Null listener is ignored; code and message pass through unchanged.
     */
    public final void notifyFailure(ActionListener cb, String code, String message) {
        if (cb != null) {
            cb.onFailure(code, message);
        }
    }

    /**
     * Null listener is ignored.
     */
    public final void notifySuccess(ActionListener cb) {
        if (cb != null) {
            cb.onSuccess();
        }
    }

    /**
     * On A00000 user info reloads using the nickName of the session's pendingResult, which must be
     * non-null then; UserInfoSyncCallback reports to the listener. Other codes fail with a null
     * message.
     */
    public final void handleTokenResponse(String code, ActionListener callback) {
        if ("A00000".equals(code)) {
            SessionHelper.loadWithCallback(LoginSession.LoginSessionHolder.instance.pendingResult.nickName, new UserInfoSyncCallback(this, callback));

        } else if (callback != null) {
            callback.onFailure(code, null);
        }
    }

    /**
     * Inner class, so notifyDone resolves to the enclosing instance. Every successful reply is
     * added to TraceBuffer under the source page before branching.
     */
    private class ResponseCallback implements HttpCallback<JSONObject> {
        public ActionListener callback;
        public String sourceTag;
        public String sourcePage;

        public ResponseCallback(ActionListener cb, String tag, String source) {
            this.callback = cb;
            this.sourceTag = tag;
            this.sourcePage = source;
        }

        @Override
        public void onSuccess(JSONObject result) {
            JSONObject data = result;
            String code = data.optString("code");
            String message = data.optString("msg");
            TraceBuffer.instance.addEntry(code, message, sourcePage);
            // A00000 with a data object hands the authcookie, source tag and listener to
            // SessionHelper.sendRequest and returns, so that call does the reporting. A00000
            // without data falls through and fails the listener with the success code.
            if ("A00000".equals(code)) {
                PassportPingback.sendVerifySuccess("");
                JSONObject inner = data.optJSONObject("data");
                if (inner != null) {
                    String cookie = inner.optString("authcookie");
                    SessionHelper.sendRequest(cookie, true, sourceTag, callback);
                    return;
                }
            } else {
                PassportPingback.sendVerifyFailed("", code, message);
            }
            if (callback != null) callback.onFailure(code, message);
        }

        @Override
        public void onError(Object error) {
            // Network errors send the result pingback and end in onCancel through notifyDone.
            PassportPingback.sendLoginResultPingback("", error, sourcePage);
            notifyDone(callback);
        }
    }

    /**
     * Static, so it reaches shared state through PassportManager.getInstance() rather than an
     * enclosing instance.
     */
    public static class PasswordCallback implements HttpCallback<JSONObject> {
        public ActionListener callback;

        public PasswordCallback(ActionListener cb) {
            callback = cb;
        }

        @Override
        public void onSuccess(JSONObject result) {
            String code = result.optString("code");
            if ("A00000".equals(code)) {
                JSONObject data = result.optJSONObject("data");
                if (data != null) {
                    String cookie = data.optString("authcookie");
                    // An empty authcookie leaves the LoginManager session unchanged, yet the
                    // listener still gets onSuccess.
                    if (!TextUtils.isEmpty(cookie)) {
                        LoginManager.getInstance().setSession(cookie);
                    }
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                // On P00223 the session_id is saved and, when nested data exists, its token
                // becomes userToken and the CheckEnvResult the session's account info; the
                // listener still gets onFailure with the code.
                if ("P00223".equals(code)) {
                    JSONObject data = result.optJSONObject("data");
                    if (data != null) {
                        String sid = data.optString("session_id");
                        // A missing session_id arrives as empty from optString and is stored as
                        // empty.
                        PassportManager.getInstance().setSessionId(sid);

                        JSONObject inner = data.optJSONObject("data");
                        if (inner != null) {
                            CheckEnvResult checkEnvResult = new CheckEnvResult();
                            checkEnvResult.level = inner.optInt("level");
                            checkEnvResult.token = inner.optString("token");
                            checkEnvResult.authType = inner.optInt("auth_type");
                            PassportManager.getInstance().setSessionToken(checkEnvResult.token);
                            LoginSession.LoginSessionHolder.instance.setAccountInfo(checkEnvResult);
                        }
                    }
                }
                if (callback != null) {
                    String msg = result.optString("msg");
                    callback.onFailure(code, msg);
                }
            }
        }

        @Override
        public void onError(Object error) {
            // Errors become onCancel, the same signal notifyDone sends.
            if (callback != null) {
                callback.onCancel();
            }
        }
    }
}
