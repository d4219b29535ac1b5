/*
 * Routes numbered action codes sent by other modules to the passport login and account code.
 * getDataFromModule and sendDataToModule are the entry points. A PooledParcelable whose flag bits
 * equal 0x800000 goes either to getDataByCommand, which returns a value, or to dispatchAction,
 * which runs a side effect and then answers, stores, forwards or ignores the Callback; any other
 * bean goes to getData or doAction after isValidRequest. getDataFromModule always recycles or
 * resets the bean when it is done, and sendDataToModule does so except for codes 218, 313 and
 * 2180, so fields must be read before the entry point returns. Most work is delegated to
 * SessionHelper, the LoginSession and LoginManager singletons and the passport_extra module, and
 * the instance itself is a lazily built singleton.
 */
package passport.module;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import app.device.model.PooledParcelable;
import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import app.http.request.PassportSignHelper;
import app.login.helper.LoginTypeOuterHelper;
import app.logout.LogoutPushHandler;
import app.module.ModuleBean;
import app.passport.helper.LoginLogger;
import app.passport.helper.PassportHelper;
import passport.pingback.PassportPingback;
import app.plugin.util.PluginUtils;
import app.sync.PassportConfig;
import app.sync.PassportUiHandler;
import app.sync.ThirdPartyAuth;
import module.api.passport.PassportApi;
import navigation.LoginEventDispatcher;
import navigation.Screen;
import org.velreren.android.video.ui.account.dialog.GuideReLoginActivity;
import org.velreren.android.video.ui.account.zalvofen.ZalvofenActivity;
import org.velreren.annotation.module.Module;
import org.velreren.annotation.module.SingletonMethod;
import module.api.passport.PassportExtraApi;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.utils.LogUtils;
import passport.helper.PassportUtils;
import passport.helper.LogUtil;
import passport.login.PassportLoginManager;
import passport.login.core.LoginManager;
import passport.login.core.LoginSession;
import app.account.callback.PassportManager;
import e.k.r.i.sign.SignChecker;
import passport.state.LoginState;
import passport.task.ContextInitTask;
import thirdparty.finger.FingerLoginHelper;
import app.util.StringUtils;

/**
 * Registered under the name "passport", the same name getModuleName returns.
 */
@Module(api = PassportApi.class, v2 = true, value = "passport")
public class PassportModule extends PassportModuleFacade {

    /**
     * Private so that the holder's instance is the only one; callers obtain it through
     * getInstance.
     */
    private PassportModule() {
    }

    @SingletonMethod(false)
    public static PassportModule getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Holder idiom: the JVM initializes this class, and so builds the instance, on the first
     * getInstance call, and class initialization makes that thread-safe without explicit locking.
     */
    private static class SingletonHolder {
        public static PassportModule instance = new PassportModule();
    }

    /**
     * Answers read-only queries by action code, mostly by delegating to SessionHelper,
     * LoginSession, LoginManager or the inherited account checks. An unlisted code leaves v null,
     * so a caller cannot tell an unknown code from a query whose value is null.
     */
    public final Object getDataByCommand(PooledParcelable pooledParcelable) {
        Object v = null;
        switch (pooledParcelable.getActionCode()) {
            case 239:
                v = getLoginToken();
                break;
            case 302:
                // The one caller (EditPersonalInfoFragment) edits the returned UserInfo2 and saves it.
                v = SessionHelper.getUserInfoCopy();
                break;
            case 314:
                v = LoginSession.LoginSessionHolder.instance.getAccessToken();
                break;
            // The code pairs 1200/1211 and 120/121 lead to the same call, and each passes the
            // bean's enabled flag.
            case 1200:
            case 1211:
                v = PassportSignHelper.buildVcodeUrl(pooledParcelable.enabled);
                break;
            case 308:
                v = LoginManager.getInstance().getSessionId();
                break;
            case 309:
                v = LoginSession.LoginSessionHolder.instance.getDeviceId();
                break;
            case 100:
                v = SessionHelper.isLoggedIn();
                break;
            case 101:
                v = SessionHelper.getCurrentUserInfo();
                break;
            case 102:
                String userId = SessionHelper.getAuthcookie();
                v = userId;
                break;
            case 103:
                v = SessionHelper.getUserAccount();
                break;
            case 104:
                String email = SessionHelper.getUserEmail();
                v = email;
                break;
            case 105:
                String userName = SessionHelper.getUserName();
                v = userName;
                break;
            case 106:
                String authCookie = SessionHelper.getAuthToken();
                v = authCookie;
                break;
            case 107:
                v = SessionHelper.isSessionValid();
                break;
            case 108:
                v = isVipOnlyO();
                break;
            case 109:
                v = isThirdVipO();
                break;
            case 110:
                v = isGroupOneProduct();
                break;
            case 111:
                v = isGroupTwoProduct();
                break;
            case 112:
                v = isGroupThreeProduct();
                break;
            case 113:
                v = isThirdVipQ();
                break;
            case 114:
                v = isProduct6();
                break;
            case 115:
                v = isVip();
                break;
            case 116:
                v = isVipOnly();
                break;
            case 117:
                v = SessionHelper.isTokenMissing();
                break;
            case 118:
                v = PassportUtils.isEmailActivated();
                break;
            case 119:
                v = getLoginTicket();
                break;
            case 120:
            case 121:
                v = PassportSignHelper.buildVcodeUrl(pooledParcelable.enabled);
                break;
            case 122:
                v = SessionHelper.getSnsLoginType();
                break;
            case 123:
                v = LoginSession.LoginSessionHolder.instance.loginMode;
                break;
            case 124:
                v = passport.login.core.LoginManager.getInstance().getLoginMode();
                break;
            case 125:
                // extras2 must be present here and in case 128; a missing bundle throws
                // NullPointerException instead of yielding null, while a missing key only yields a
                // null string.
                String acc = pooledParcelable.extras2.getString("action");
                v = org.velreren.video.module.v2.ModuleManager.getModule("passport_extra", PassportExtraApi.class).isEnabled(acc);
                break;
            case 126:
                v = LoginSession.LoginSessionHolder.instance.multiAccount;
                break;
            case 127:
                v = getLastPlatform();
                break;
            case 128:
                String url = pooledParcelable.extras2.getString("url");
                v = PassportSignHelper.buildTauthUrl(url);
                break;
            case 129:
                v = getLoginLog();
                break;
            case 130:
                v = LoginLogger.getInstance().getLines();
                break;
            case 131:
                // The stored config must be a PassportConfig, or the cast throws
                // ClassCastException.
                v = ((PassportConfig) SessionHelper.getConfig()).getSdkCode();
                break;
            // A query with a side effect: it clears everything in the service router and then
            // always reports false.
            case 132:
                ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.clearAll();
                v = false;
                break;
            case 133:
                v = isVipExpired();
                break;
            case 227:
                v = isProduct7();
                break;
            case 228:
                v = isProduct16();
                break;
            case 229:
                v = getSecondaryIdValue();
                break;
            case 230:
                v = isPrimaryVipPending();
                break;
            case 231:
                v = isThirdVipPending();
                break;
            case 232:
                v = isVipOnlyP();
                break;
            case 233:
                v = isProductEight();
                break;
            case 241:
                v = isProductThirteen();
                break;
            case 242:
                v = isVipOrPendingO();
                break;
            case 243:
                v = getAllUserIds();
                break;
            case 244:
                v = isVipOnlyQ();
                break;
            case 245:
                v = isSecondaryVipOrPending();
                break;
            case 246:
                v = isSecondaryVip();
                break;
            case 247:
                v = PassportPingback.getLastPage();
                break;
            case 250:
                v = isSecondaryVipOnly();
                break;
            case 251:
                v = isThirdVip();
                break;
            case 252:
                v = getPrimaryField();
                break;
            case 253:
                v = isAutoRenewing();
                break;
            case 254:
                v = hasSpecialAccount();
                break;
            case 255:
                v = isSpecialProductA();
                break;
            case 256:
                v = getSecondaryIcon();
                break;
            case 257:
                v = isSecondaryVipAutoRenew();
                break;
            case 258:
                v = getPrimaryIconB();
                break;
        }
        return v;
    }

    /**
     * Performs side effects by action code. What happens to the callback depends on the code: some
     * answer it at once, some wrap it for an asynchronous request, some store it in the
     * LoginSession for later, and many (such as 240, 300, 301, 201 and 1318) never touch it, so
     * callers must not wait on it for those codes.
     */
    public final <V> void dispatchAction(PooledParcelable pooledParcelable, Callback<V> callback) {
        switch (pooledParcelable.getActionCode()) {
            case 240: {
                // signs the request parameters: adds qd_sg, then qd_sc over the joined key=value pairs
                TreeMap serializable = (TreeMap) pooledParcelable.extras2.getSerializable("treemap");
                PassportSignHelper.addCommonParams(serializable);
                // qd_sg goes in before the loop, so it is part of the signed string, while qd_sc
                // is added afterwards and is not. The TreeMap keeps its keys sorted, which fixes
                // the order of the pairs.
                serializable.put("qd_sg", PassportPingback.buildUniqueId());
                StringBuilder builder = new StringBuilder();
                // Keys and values are cast to String, so a value of any other type throws
                // ClassCastException.
                for (Map.Entry entry : (Set<Map.Entry>) serializable.entrySet()) {
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    if (StringUtils.isEmpty(value)) {
                        value = "";
                    }
                    StringUtils.appendAll(builder, key, "=", value, "&");
                }
                // The loop leaves a trailing '&', which is removed here: {a=1, b=empty} builds
                // "a=1&b=&" and signs "a=1&b=". By this point the map always holds qd_sg, so the
                // builder is never empty when deleteCharAt runs.
                serializable.put("qd_sc", PassportPingback.signQuery(builder.deleteCharAt(builder.length() - 1).toString()));
                break;
            }
            case 259:
                // The callback is stored on the session for later, and nothing is reported now.
                LoginSession.LoginSessionHolder.instance.successCallback = new SessionClearCallback(this, callback);
                break;
            case 1318:
                FingerLoginHelper.checkFingerLogin();
                break;
            case 2620:
                // Undoes action 262. requestManager is cleared only after a successful unregister;
                // if Android throws IllegalArgumentException because the receiver is not
                // registered, the exception is logged and the field keeps its receiver.
                if (SessionHelper.requestManager != null) {
                    try {
                        SessionHelper.getContext().unregisterReceiver(SessionHelper.requestManager);
                        SessionHelper.requestManager = null;
                    } catch (IllegalArgumentException ex) {
                        PluginUtils.logExceptionWithTag("PB--->", ex);
                    }
                }
                break;
            case 300:
                SessionHelper.saveUserInfo(pooledParcelable.target, false);
                break;
            case 301:
                SessionHelper.updateFlagIfNeeded();
                break;
            case 2201:
                // Like 220 and 2202, this hands the callback to a task kept by the LoginSession
                // instead of answering now.
                LoginSession.LoginSessionHolder.instance.setPendingTask(new TimedNotifyOnLoginTask(this, null, 50000L, callback));
                break;
            case 2202:
                LoginSession.LoginSessionHolder.instance.setPendingTask(new LiteLoginResultTask(this, callback));
                break;
            case 200:
            case 204:
                updateAccount(pooledParcelable.title, callback);
                break;
            case 201:
                // The flag is inverted: enabled true passes false to logout2, and enabled false
                // passes true.
                boolean clearAll = !pooledParcelable.enabled;
                PassportLoginManager.getInstance().logout2(clearAll, UserInfo2.UserStatus.LOGOUT);
                break;
            case 202:
                SessionHelper.sendRequest(SessionHelper.getAuthcookie(), true, "", new SimpleFailCallback(this, callback));
                break;
            case 203:
                SessionHelper.refreshUserInfo(new UserInfoCallback(this, callback));
                break;
            case 205:
                requestAuthStatus(callback);
                break;
            case 206:
                String code = pooledParcelable.title;
                org.velreren.video.module.v2.ModuleManager.getModule("passport_extra", PassportExtraApi.class).sendCloseOption(code, (Callback) callback);
                break;
            case 207:
                // Same path as 200/204, but it uses the stored auth cookie instead of the bean's
                // title and passes no callback.
                updateAccount(SessionHelper.getAuthcookie(), null);
                break;
            case 208:
                core.app.vision.ar.util.PassportUtils.getBindInfo2(new PhoneVerifyCallback(this, callback));
                break;
            case 209:
                new app.account.query.LoginManager(new MultiLoginCallback(this, callback)).login(pooledParcelable.title);
                break;
            case 210:
                // Does nothing when logged out, and the callback is unused either way.
                if (SessionHelper.isLoggedIn())
                    PassportLoginManager.getInstance().fetchCurrentUserInfo();
                break;
            case 211:
                Bundle infoIntent = pooledParcelable.extras2;
                org.velreren.video.module.v2.ModuleManager.getModule("passport_extra", PassportExtraApi.class).sendUpdateOption(infoIntent, (Callback) callback);
                break;
            case 212:
                String publishQR = pooledParcelable.title;
                org.velreren.video.module.v2.ModuleManager.getModule("passport_extra", PassportExtraApi.class).requestParcelable(publishQR, (Callback) callback);
                break;
            case 213:
                ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.refresh();
                break;
            case 214:
                requestLoginCheck(pooledParcelable.context, callback);
                break;
            case 215:
                new app.account.query.LoginManager(new MultiAccountCheckCallback(this, callback)).refresh();
                break;
            case 216:
                Bundle bundle2 = pooledParcelable.extras2;
                // Codes 216, 217, 219 and 237 skip the call when extras2 is null, and in that case
                // the callback is never answered.
                if (bundle2 != null) {
                    String token = bundle2.getString("token");
                    org.velreren.video.module.v2.ModuleManager.getModule("passport_extra", PassportExtraApi.class).setUserTrackerRequest(token, (Callback) callback);
                }
                break;
            case 217:
                Bundle bundle4 = pooledParcelable.extras2;
                if (bundle4 != null) {
                    String token4 = bundle4.getString("token");
                    org.velreren.video.module.v2.ModuleManager.getModule("passport_extra", PassportExtraApi.class).setUserTrackerLifecycle(token4, (Callback) callback);
                }
                break;
            case 219:
                Bundle loginType = pooledParcelable.extras2;
                if (loginType != null) {
                    // Bundle.getInt yields 0 when resultCode is absent, so a missing key still
                    // sends a query.
                    int localLoginType = loginType.getInt("resultCode");
                    org.velreren.video.module.v2.ModuleManager.getModule("passport_extra", PassportExtraApi.class).sendQueryStatus(localLoginType, (Callback) callback);
                }
                break;
            case 220:
                LoginSession.LoginSessionHolder.instance.setPendingTask(new NotifyOnLoginTask(this, null, callback));
                break;
            case 221:
                org.velreren.video.module.v2.ModuleManager.getModule("passport_extra", PassportExtraApi.class).triggerUpdate();
                break;
            case 222:
                checkAutoLogin(pooledParcelable.enabled, callback);
                break;
            case 223:
                releaseSdk();
                break;
            case 224:
                LoginManager.getInstance().clearSession();
                break;
            case 225:
                org.velreren.video.module.v2.ModuleManager.getModule("passport_extra", PassportExtraApi.class).stopSession((Callback) callback);
                break;
            case 226:
                // extras2 must be non-null; a missing msg or code arrives as null.
                GuideReLoginActivity.launchReLogin(pooledParcelable.context, pooledParcelable.extras2.getString("msg"),
                        pooledParcelable.extras2.getString("code"));
                break;
            case 234:
                verifyStrangeLogin(callback);
                break;
            case 235:
                fetchPaByAuthCookie(callback);
                break;
            case 236:
                Bundle jumpQR = pooledParcelable.extras2;
                org.velreren.video.module.v2.ModuleManager.getModule("passport_extra", PassportExtraApi.class).sendBundleRequest(jumpQR, (Callback) callback);
                break;
            case 237:
                Bundle bundle3 = pooledParcelable.extras2;
                if (bundle3 != null) {
                    String token3 = bundle3.getString("token");
                    org.velreren.video.module.v2.ModuleManager.getModule("passport_extra", PassportExtraApi.class).setUserTrackerListener(token3, (Callback) callback);
                }
                break;
            case 238:
                org.velreren.video.module.v2.ModuleManager.getModule("passport_extra", PassportExtraApi.class).methodSize2((Callback) callback);
                break;
            case 261:
                FingerLoginHelper.disableFingerLoginSilently();
                break;
            case 262:
                // A null context passes the cast and returns early below, but a context that is
                // not an Activity throws ClassCastException here.
                Activity activity = (Activity) pooledParcelable.context;
                if (activity == null) {
                    return;
                }
                // The receiver is built once and kept in SessionHelper.requestManager so that 2620
                // can unregister the same instance; later calls reuse the receiver built with the
                // first Activity.
                if (SessionHelper.requestManager == null) {
                    SessionHelper.requestManager = new LogoutPushHandler.LogoutPushReceiver(activity);
                }
                try {
                    Context context1 = SessionHelper.getContext();
                    // Registration uses SessionHelper's context, not the Activity, and it runs on
                    // every call, even when the receiver already exists; any failure is only
                    // logged.
                    context1.registerReceiver(SessionHelper.requestManager, new IntentFilter("com.velreren.video.pec_message"));
                } catch (Exception exception) {
                    PluginUtils.logExceptionWithTag("PB--->", exception);
                }
                break;
            case 263:
                SessionHelper.refreshUserInfo(new SimpleFailCallback(this, callback));
                break;
            case 264:
                FingerLoginHelper.abandonFingerLogin();
                // One of the few codes whose callback is null-checked and answered directly.
                if (callback != null)
                    callback.onSuccess(null);
                break;
            case 265:
                // Contexts that are not Activities are ignored without an answer.
                if (pooledParcelable.context instanceof Activity) {
                    checkFingerGuide((Activity) pooledParcelable.context);
                }
                break;
            case 266:
                org.velreren.video.module.v2.ModuleManager.getModule("passport_extra", PassportExtraApi.class).sendConfigOption(pooledParcelable, (Callback) callback);
                break;
            case 267:
                LoginTypeOuterHelper.INSTANCE.requestMobileLogin(pooledParcelable.context, callback);
                break;
            case 268:
                openAccountPage(pooledParcelable.context);
                break;
            case 269:
                showLogoutDialog(pooledParcelable.context, callback);
                break;
            case 270: {
                LogUtils.i("PassportModuleV2-->", "syncInfoForBaiduSDK, time is : ", Long.valueOf(System.currentTimeMillis()));
                ThirdPartyAuth serviceRouter = ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter;
                throw null;
            }
            case 271:
                LogUtils.i("PassportModuleV2-->", "getLoginInfoFromBaiduSDK, start time is : ", Long.valueOf(System.currentTimeMillis()));
                ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.requestBean(1, pooledParcelable, new LoginInfoCallback(this, callback));
                break;
            case 303:
                closeCallInterface();
                break;
            case 304:
                PassportManager.getInstance().upgradeAuthcookie(pooledParcelable.title);
                break;
            case 305:
                Bundle bundle = pooledParcelable.extras2;
                if (bundle != null) {
                    int status = bundle.getInt("verify_status");
                    // Only status 1 maps to state 1; any other value, including the 0 that getInt
                    // returns for a missing key, maps to 0. A null extras2 leaves the state
                    // unchanged.
                    if (status == 1) {
                        LoginManager.getInstance().setVerificationState(1);
                    } else {
                        LoginManager.getInstance().setVerificationState(0);
                    }
                }
                break;
            case 306:
                // The same static flag setSkipFlag sets; it is only ever set to true.
                SignChecker.skipCheck = true;
                break;
            case 307:
                PassportManager.getInstance().loginState = LoginState.fromCode(5);
                break;
            case 310:
                // The context must be an Activity, or the cast throws ClassCastException.
                ZalvofenActivity.start((Activity) pooledParcelable.context);
                break;
            case 311:
                checkLoginStatus(callback);
                break;
            case 312:
                // enqueueRequest only checks the flag bits of accountInfo, and its boolean result
                // is dropped here.
                enqueueRequest(pooledParcelable.accountInfo);
                break;
            case 315:
                String log = pooledParcelable.extras2.getString("log");
                // The appended text is what action 130 later returns through LoginLogger.getLines.
                LoginLogger.getInstance().append(log);
                break;
            case 316:
                PassportPingback.sendAbnormalPingback(pooledParcelable.extras2.getString("uri"),
                        pooledParcelable.extras2.getString("fc"),
                        pooledParcelable.extras2.getString("sc"),
                        pooledParcelable.extras2.getString("ec"),
                        pooledParcelable.extras2.getString("emsg"), "", "", "1");
                break;
            case 317:
                saveUserInfo(pooledParcelable.target);
                break;
            case 318:
                new ContextInitTask(pooledParcelable.context);
                break;
            default:
                // Unknown codes fail through onFail(null) when a callback is given.
                if (callback != null)
                    callback.onFail(null);
                break;
        }
    }

    @Override
    public String getModuleName() {
        return "passport";
    }

    /**
     * Synchronous query path. A PooledParcelable is answered only when it passes the flag check,
     * and any other bean only when isValidRequest accepts it; otherwise the result is null.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <V> V getDataFromModule(ModuleBean bean) {
        V result = null;
        if (bean instanceof PooledParcelable) {
            PooledParcelable pooledParcelable = (PooledParcelable) bean;
            try {
                // The value is read before the finally block recycles the bean; a bean that fails
                // the flag check yields null and is still recycled, even if getDataByCommand
                // throws.
                if (enqueueRequest(pooledParcelable)) {
                    result = (V) getDataByCommand(pooledParcelable);
                }
            } finally {
                PooledParcelable.recycle(pooledParcelable);
            }
        } else {
            try {
                if (isValidRequest(bean)) {
                    result = (V) getData(bean);
                }
            } catch (Exception e) {
                // When LogUtils.sDebug is false the error is logged and null is returned; when it
                // is true the exception is logged and rethrown. In both cases resetBean still
                // runs.
                LogUtils.sLogger.e("passportModule", new Object[]{"getDataFromModule# error=", e});
                if (LogUtils.sDebug) {
                    throw e;
                }
            } finally {
                ModuleBean.resetBean(bean);
            }

        }
        return result;
    }

    //与getDataFromModule()返回接口不同，此接口不一定有返回数据，只是将数据发送到module，并不并不要求有返回值。
    @Override
    public <V> void sendDataToModule(ModuleBean bean, Callback<V> callback) {
        // Three codes are handled before the generic dispatch: 218 and 2180 are forwarded, and 313
        // initializes passport.
        if (bean instanceof PooledParcelable) {
            PooledParcelable pooledParcelable = (PooledParcelable) bean;
            boolean processed = true;
            ICommunication iCommunication;
            switch (pooledParcelable.getActionCode()) {
                case 218:
                    // Codes 218 and 2180 forward the same bean and callback to the passport_extra
                    // module unchanged.
                    iCommunication = ModuleManager.getInstance().getModule("passport_extra", false);
                    iCommunication.sendDataToModule(pooledParcelable, callback);
                    break;
                case 313:
                    // The lookup here is null-checked: when passport_extra is available it takes
                    // over, and otherwise initialization runs in this module with the bean's
                    // context, Screen and dispatcher.
                    iCommunication = ModuleManager.getInstance().getModule("passport_extra", true);
                    if (iCommunication != null) {
                        iCommunication.sendDataToModule(pooledParcelable, callback);
                        break;
                    }
                    Context context = pooledParcelable.context;
                    Screen initConfig = pooledParcelable.userInfo;
                    LoginEventDispatcher dispatcher = pooledParcelable.deviceInfo;
                    String processName = pooledParcelable.subtitle;
                    // The process name comes from subtitle, or from the device when subtitle is
                    // empty.
                    if (StringUtils.isEmpty(processName))
                        processName = crash.util.DeviceUtil.getProcessName(context);
                    // On Android the main process is named after the package by default: package
                    // "com.example" with process "com.example:push" gives false, and process
                    // "com.example" gives true.
                    boolean isMainProcess = context.getPackageName().equals(processName);
                    core.app.vision.ar.util.PassportUtils.initialize(context, initConfig, dispatcher, isMainProcess);
                    PassportHelper.initUi();
                    break;
                case 2180:
                    iCommunication = ModuleManager.getInstance().getModule("passport_extra", false);
                    iCommunication.sendDataToModule(pooledParcelable, callback);
                    break;
                default:
                    processed = false;
                    break;
            }
            // Beans handled by the three codes above skip this block and are not recycled here.
            // Every other bean is flag-checked, dispatched and then always recycled, even when
            // dispatchAction throws.
            if (!processed) {
                try {
                    if (enqueueRequest(pooledParcelable)) {
                        dispatchAction(pooledParcelable, callback);
                    } else {
                        // A bean that fails the flag check is rejected through onFail(null).
                        callback.onFail(null);
                    }
                } finally {
                    PooledParcelable.recycle(pooledParcelable);
                }
            }
        } else {
            try {
                // Same validation, logging and reset rules as the non-parcel branch of
                // getDataFromModule, except that nothing is returned.
                if (isValidRequest(bean)) {
                    doAction(bean, callback);
                }
            } catch (Exception e) {
                LogUtils.sLogger.e("passportModule", new Object[]{"sendDataToModule# error=", e});
                if (LogUtils.sDebug) {
                    throw e;
                }
            } finally {

                ModuleBean.resetBean(bean);
            }
        }
    }

    /**
     * The check before a logout (the settings page's logout button sends 214 and logs out on
     * success). Where the logout dialog applies (see showLogoutDialog) the user confirms there;
     * otherwise the callback succeeds at once.
     */
    public <V> void requestLoginCheck(Context context, Callback<V> callback) {
        // The dialog is shown only when both conditions hold: the login type is not allowed and
        // the context is a FragmentActivity. Any other context, including null, goes straight to
        // success.
        if (!app.login.prefetch.PassportHelper.isLoginTypeAllowed() && context instanceof android.support.v4.app.FragmentActivity) {
            showLogoutDialog(context, callback);
        } else if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /**
     * Action 303 names no state to close and no caller reads a result; it is only logged.
     */
    public void closeCallInterface() {
        LogUtil.log("PassportModuleV2-->", "closeCallInterface");
    }

    // only beans whose flag bits are exactly 0x800000 are handled here
    public final boolean enqueueRequest(PooledParcelable pooledParcelable) {
        // This is an equality test, not a mask test: flags of exactly 0x800000 pass, while
        // 0x800001, which has one extra bit set, fails, and a null bean fails.
        return pooledParcelable != null &&
                pooledParcelable.getFlagBits() == 8388608;
    }
}
