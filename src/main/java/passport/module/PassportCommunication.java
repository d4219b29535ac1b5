/*
 * Routes passport requests that arrive as ModuleBean messages to account and login operations.
 * sendDataToModule carries actions whose results, if any, come back through a callback, and
 * getDataFromModule answers queries with a direct return value. Each entry point first checks the
 * bean with isValidRequest, then dispatches on the bean's action code through doAction or getData,
 * reading arguments from positional extras named arg0, arg1 and so on. The work itself is done by
 * the abstract members a subclass supplies, or by shared helpers such as SessionHelper, the
 * LoginSession holder, PassportSignHelper and the API registered as passport_extra. Failures are
 * logged and swallowed unless LogUtils.sDebug is set, and the bean goes to ModuleBean.resetBean in
 * a finally block once each call ends, so its extras are read while the call is running.
 */
package passport.module;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.TreeMap;

import app.module.ModuleBean;
import app.device.model.PooledParcelable;
import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import app.http.request.HttpRequest;
import app.http.request.PassportSignHelper;
import app.passport.helper.LoginLogger;
import app.passport.helper.PassportUtilsKt;
import app.sync.PassportUiHandler;
import app.sync.PassportConfig;
import module.api.passport.PassportApi;
import navigation.LoginEventDispatcher;
import navigation.Screen;
import org.velreren.android.video.ui.account.dialog.GuideReLoginActivity;
import org.velreren.video.module.icommunication.BaseCommunication;
import module.api.passport.PassportExtraApi;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.utils.LogUtils;
import passport.login.PassportLoginManager;
import passport.login.core.LoginSession;
import thirdparty.finger.FingerLoginHelper;

/**
 * Passport实现了Module通信接口
 */
public abstract class PassportCommunication extends BaseCommunication<ModuleBean> implements PassportApi {
    
    /**
     * 是否是一个合法请求
     * @param moduleBean 传递的参数
     * @return 是否是一个合法请求
     */
    public boolean isValidRequest(ModuleBean moduleBean) {
        // Accepts only a non-null bean whose flag value equals 8388608 exactly. This is an
        // equality test, not a mask test, so a bean carrying that value plus any other bits is
        // rejected. The null check runs first, so getFlagBits is never called on a null bean, and
        // a rejected bean causes no log entry at all.
        return null != moduleBean && moduleBean.getFlagBits() == 8388608;
    }
    
    /**
     * Returns a constant module name. The extra API this class forwards to is looked up under a
     * different name, passport_extra, so the two names must not be confused when registering or
     * looking up modules.
     */
    @Override
    public String getModuleName() {
        return "passport";
    }

    /**
     * Entry point for actions. An invalid bean makes this return at once without calling the
     * callback, so a caller waiting on the callback gets no signal. Any exception thrown by
     * doAction is caught below and logged. This includes a ClassCastException from a wrongly typed
     * extra and a NullPointerException from unboxing a missing boolean or int. With
     * LogUtils.sDebug set, the same exception is rethrown after logging instead of being
     * swallowed.
     */
    @Override
    public <V> void sendDataToModule(ModuleBean moduleBean, Callback<V> callback) {
        try {
            if (!isValidRequest(moduleBean)) {
                // A rejected bean still passes through the finally block below, so resetBean is
                // called even here.
                return;
            }
            doAction(moduleBean, callback);
        } catch (Exception e) {
            // Logging happens before the debug check, so a failure reaches the log in both debug
            // and release modes.
            LogUtils.e("passportModule", "sendDataToModule# error=", e);
            if (LogUtils.sDebug) {
                throw e;
            }
        } finally {
            // Runs on every exit: the early return, normal completion and a rethrow. Each case in
            // doAction reads its extras into locals before handing them on, so the values survive
            // even though the bean is reset as soon as doAction returns.
            ModuleBean.resetBean(moduleBean);
        }
    }

    /**
     * Entry point for queries. The cast to V is unchecked, so because of erasure a mismatch
     * between what getData returns for a code and what the caller expects surfaces as a
     * ClassCastException at the caller's assignment, not inside this method. Null is returned for
     * an invalid bean, an unknown code, a swallowed exception or a genuine null value, and the
     * caller cannot tell these cases apart.
     */
    @Override
    public <V> V getDataFromModule(ModuleBean moduleBean) {
        try {
            if (!isValidRequest(moduleBean)) {
                return null;
            }
            // The return value is computed before the finally block runs, so the value read from
            // the bean or the session is captured before the bean is reset.
            return (V) getData(moduleBean);
        } catch (Exception e) {
            LogUtils.e("passportModule", "getDataFromModule# error=", e);
            if (LogUtils.sDebug) {
                throw e;
            }
            // In release mode any failure, such as a bad cast of an extra, turns into null here;
            // with sDebug on, the exception propagates after logging.
            return null;
        } finally {
            ModuleBean.resetBean(moduleBean);
        }
    }

    /**
     * Dispatches an action by its code. Each case pulls its arguments from the extras by the keys
     * arg0, arg1 and so on, casts them to the target's parameter types, logs, and makes one call.
     * Those casts are the only type checks: a wrong type throws ClassCastException, and a null
     * extra unboxed to boolean or int throws NullPointerException, and both reach the catch in
     * sendDataToModule. Several codes share one target, for example 202 and 433 both call
     * refreshUserInfo. Codes with no case do nothing at all.
     */
    public final <V> void doAction(ModuleBean moduleBean, Callback<V> callback) {
        switch (moduleBean.getActionCode()) {
            case 200: {
                // A String cast accepts null, so a missing arg0 reaches updateAccount as null
                // instead of failing here; only a non-String value throws.
                final String value = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                updateAccount(value, callback);
                break;
            }
            case 201: {
                // Unboxing to boolean: a missing or non-Boolean arg0 throws before
                // updateGrayThemeOpenStatus runs. The callback is not passed on for this code, so
                // it is never called.
                final boolean enabled = (boolean) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", enabled);
                updateGrayThemeOpenStatus(enabled);
                break;
            }
            case 202:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                // The raw cast drops the generic type, so the caller's callback goes to a
                // parameter declared Callback<PooledParcelable> with no check that the caller's V
                // matches. Every (Callback) cast below works the same way, and a mismatch only
                // shows up when the callee delivers a result.
                refreshUserInfo((Callback) callback);
                break;
            case 203:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                // Requires this object to be a PassportModule; any other subclass of
                // PassportCommunication makes this cast throw ClassCastException. The caller's
                // callback is wrapped together with the module in a UserInfoCallback, and
                // SessionHelper carries out the refresh with that wrapper.
                SessionHelper.refreshUserInfo(new UserInfoCallback((PassportModule) this, callback));
                break;
            case 205:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                requestAuthStatus(callback);
                break;
            case 206: {
                final String value = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", value);
                // Forwarded to the API registered as passport_extra. It is looked up through
                // ModuleManager on each call and used at once, not cached, so every case that uses
                // it pays for one lookup.
                org.velreren.video.module.v2.ModuleManager.getModule("passport_extra", PassportExtraApi.class).sendCloseOption(value, (Callback) callback);
                break;
            }
            case 207:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                // Takes no arguments, and the callback is not used for this code.
                setSkipFlag();
                break;
            case 208:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                // Same refresh as code 203, but the callback is wrapped in SimpleFailCallback
                // instead of UserInfoCallback. It carries the same PassportModule cast
                // requirement.
                SessionHelper.refreshUserInfo(new SimpleFailCallback((PassportModule) this, callback));
                break;
            case 209: {
                final String token = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                // Loads user info for the token in arg0 and reports through the same
                // UserInfoCallback wrapper as code 203. A null token passes the String cast
                // unchanged.
                SessionHelper.loadWithCallback(token, new UserInfoCallback((PassportModule) this, callback));
                break;
            }
            case 210:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                // When no user is logged in, nothing happens. The callback is never called on
                // either branch, so callers get no completion signal from this code.
                if (SessionHelper.isLoggedIn()) {
                    PassportLoginManager.getInstance().fetchCurrentUserInfo();
                }
                break;
            case 211: {
                // A Bundle cast accepts null, so an absent arg0 is forwarded as null to
                // sendUpdateOption.
                final Bundle bundle = (Bundle) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", bundle);
                org.velreren.video.module.v2.ModuleManager.getModule("passport_extra", PassportExtraApi.class).sendUpdateOption(bundle, (Callback) callback);
                break;
            }
            case 212: {
                final String value = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", value);
                org.velreren.video.module.v2.ModuleManager.getModule("passport_extra", PassportExtraApi.class).requestParcelable(value, (Callback) callback);
                break;
            }
            // This requires SessionHelper.getDataStore() to be a PassportUiHandler, or the cast
            // throws. The reset gives no answer, and the callback is not used.
            case 213:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.refresh();
                break;
            case 214: {
                final Context context = (Context) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", context);
                // Code 1318 reaches the same method with both the context and the callback set to
                // null.
                openLoginPage(context, (Callback) callback);
                break;
            }
            case 215:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                // Codes 215 and 425 both reach checkLoginStatus. Here the callback is passed
                // typed, without the raw cast that 425 uses.
                checkLoginStatus(callback);
                break;
            case 216: {
                final String value = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", value);
                org.velreren.video.module.v2.ModuleManager.getModule("passport_extra", PassportExtraApi.class).setUserTrackerRequest(value, (Callback) callback);
                break;
            }
            case 217: {
                final String value = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", value);
                org.velreren.video.module.v2.ModuleManager.getModule("passport_extra", PassportExtraApi.class).setUserTrackerLifecycle(value, (Callback) callback);
                break;
            }
            case 218: {
                // the arguments are only logged
                final Context context = (Context) moduleBean.getExtra("arg0");
                final String first = (String) moduleBean.getExtra("arg1");
                final String second = (String) moduleBean.getExtra("arg2");
                // Even though these values are only logged, a missing or non-Integer arg3 still
                // throws on unboxing, so a bean without arg3 ends in the error path of
                // sendDataToModule.
                final int number = (int) moduleBean.getExtra("arg3");
                final String third = (String) moduleBean.getExtra("arg4");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", context, ", arg1=", first, ", arg2=", second, ", arg3=", number, ", arg4=", third);
                break;
            }
            case 219: {
                // Unboxing to int: a missing arg0 throws NullPointerException before
                // sendQueryStatus runs.
                final int value = (int) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", value);
                org.velreren.video.module.v2.ModuleManager.getModule("passport_extra", PassportExtraApi.class).sendQueryStatus(value, (Callback) callback);
                break;
            }
            case 220:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                // The second argument to NotifyOnLoginTask is null on this path, and only the
                // callback is handed on.
                LoginSession.LoginSessionHolder.instance.setPendingTask(new NotifyOnLoginTask((PassportModule) this, null, callback));
                break;
            case 221:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                // Takes no arguments, and the callback is not used for this code.
                org.velreren.video.module.v2.ModuleManager.getModule("passport_extra", PassportExtraApi.class).triggerUpdate();
                break;
            case 222: {
                // A null or non-Boolean arg0 throws on unboxing before checkAutoLogin is
                // reached.
                final boolean value = (boolean) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", value);
                checkAutoLogin(value, callback);
                break;
            }
            case 223:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                // Takes no arguments and no callback.
                releaseSdk();
                break;
            case 224:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                // Takes no arguments and no callback.
                clearSession();
                break;
            case 225:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                org.velreren.video.module.v2.ModuleManager.getModule("passport_extra", PassportExtraApi.class).stopSession((Callback) callback);
                break;
            case 226: {
                final Context context = (Context) moduleBean.getExtra("arg0");
                final String first = (String) moduleBean.getExtra("arg1");
                final String second = (String) moduleBean.getExtra("arg2");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", context, ", arg1=", first, ", arg2=", second);
                // Launches the re-login screen with the strings from arg1 and arg2 in that order;
                // the callback is not used for this code.
                GuideReLoginActivity.launchReLogin(context, first, second);
                break;
            }
            case 234:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                // Same target as code 205: both codes call requestAuthStatus with the caller's
                // callback.
                requestAuthStatus(callback);
                break;
            case 235:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                // The context comes from SessionHelper rather than from an extra, so this code
                // needs no arguments in the bean.
                prefetchPhone(SessionHelper.getContext(), callback);
                break;
            case 236: {
                final Bundle bundle = (Bundle) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", bundle);
                // The bundle is forwarded as is; a null arg0 passes the cast and reaches
                // sendBundleRequest as null.
                sendBundleRequest(bundle, callback);
                break;
            }
            case 237: {
                final String value = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", value);
                org.velreren.video.module.v2.ModuleManager.getModule("passport_extra", PassportExtraApi.class).setUserTrackerListener(value, (Callback) callback);
                break;
            }
            case 238:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                org.velreren.video.module.v2.ModuleManager.getModule("passport_extra", PassportExtraApi.class).methodSize2((Callback) callback);
                break;
            case 240: {
                final TreeMap params = (TreeMap) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", params);
                // The map object from arg0 is handed to signParams. Nothing is returned to the
                // caller, and the callback is not used for this code. The raw TreeMap cast accepts
                // a map with any key and value types.
                PassportSignHelper.signParams(params);
                break;
            }
            case 259:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                // Hands the caller's callback to setLoginSuccessCallback; no arguments are read
                // from the bean.
                setLoginSuccessCallback((Callback) callback);
                break;
            case 261:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                // Takes no arguments, and the callback is not used for this code.
                FingerLoginHelper.disableFingerLoginSilently();
                break;
            case 263:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                // Codes 263 and 277 both call refreshUserInfoSilently with the caller's callback.
                refreshUserInfoSilently((Callback) callback);
                break;
            case 264:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                abandonFingerLogin(callback);
                break;
            case 265: {
                final Activity activity = (Activity) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", activity);
                // Only the activity is passed on; the callback is not used for this code.
                checkFingerGuide(activity);
                break;
            }
            case 266: {
                final PooledParcelable parcelable = (PooledParcelable) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", parcelable);
                org.velreren.video.module.v2.ModuleManager.getModule("passport_extra", PassportExtraApi.class).sendConfigOption(parcelable, (Callback) callback);
                break;
            }
            case 267: {
                final Context context = (Context) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", context);
                // The context from arg0 goes to requestMobileLogin together with the callback,
                // which is passed typed.
                requestMobileLogin(context, callback);
                break;
            }
            case 268: {
                final Context context = (Context) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", context);
                openAccountPage(context);
                break;
            }
            case 269: {
                final Context context = (Context) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", context);
                // Like code 214, but the context is sent to openLiteLogin instead of
                // openLoginPage.
                openLiteLogin(context, (Callback) callback);
                break;
            }
            case 272: {
                final String title = (String) moduleBean.getExtra("arg0");
                final String url = (String) moduleBean.getExtra("arg1");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", title, ", arg1=", url);
                openWebView(title, url);
                break;
            }
            case 273:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                // Codes 273 and 310 both call refreshAuth; neither reads arguments nor uses the
                // callback.
                refreshAuth();
                break;
            case 274: {
                final Context context = (Context) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", context);
                showLogoutDialog(context, (Callback) callback);
                break;
            }
            case 275:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                // The (Callback) cast selects the startFingerLogin overload that takes a callback;
                // code 411 reaches the overload that takes an Activity.
                startFingerLogin((Callback) callback);
                break;
            case 277:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                refreshUserInfoSilently((Callback) callback);
                break;
            case 278: {
                final String value = (String) moduleBean.getExtra("arg0");
                // Only the action code is logged, and the token in arg0 stays out of the log.
                // Codes 279, 281, 304 and 430 to 432 follow the same rule for their token, cookie
                // and password arguments; keep those values out of any new log call.
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                startQrLogin(value, (Callback) callback);
                break;
            }
            case 279: {
                final String value = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                setLoginToken(value);
                break;
            }
            case 280: {
                // Unboxing to boolean: a missing arg0 throws before LogUtils.setDebug is reached.
                final boolean debug = (boolean) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", debug);
                LogUtils.setDebug(debug);
                break;
            }
            case 281: {
                final String cookie = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                setAuthCookie(cookie);
                break;
            }
            case 282: {
                final String key = (String) moduleBean.getExtra("arg0");
                final String value = (String) moduleBean.getExtra("arg1");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", key, ", arg1=", value);
                // The key and value are passed in the order arg0, then arg1; both are logged.
                setRequestParam(key, value);
                break;
            }
            case 286: {
                final PooledParcelable parcelable = (PooledParcelable) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", parcelable);
                // A PooledParcelable cast accepts null, so an absent arg0 reaches
                // updateWithRequest as null.
                updateWithRequest(parcelable, (Callback) callback);
                break;
            }
            case 287: {
                final String value = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", value);
                checkKey(value, (Callback) callback);
                break;
            }
            case 288: {
                final String value = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", value);
                setValue(value, (Callback) callback);
                break;
            }
            case 299:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                // Takes no arguments from the bean; the result goes through the caller's callback.
                fetchExtraInfo((Callback) callback);
                break;
            case 300: {
                final UserInfo2 userInfo = (UserInfo2) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", userInfo);
                // The UserInfo2 object from arg0 is handed to saveUserInfo; the callback is not
                // used for this code.
                saveUserInfo(userInfo);
                break;
            }
            case 301:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                resetLoginTimeout();
                break;
            case 303:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                clearUserInfo();
                break;
            case 304: {
                final String value = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                // The auth cookie is not logged, and the callback is not used for this code.
                upgradeAuthcookie(value);
                break;
            }
            case 305: {
                // A null or non-Integer arg0 throws on unboxing before setVerificationState is reached.
                final int mode = (int) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", mode);
                setVerificationState(mode);
                break;
            }
            case 306:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                // Codes 306 and 410 both call refreshCurrentUser, and so does query code 276 in
                // getData.
                refreshCurrentUser();
                break;
            case 307:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                refreshUserFlag();
                break;
            case 310:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                refreshAuth();
                break;
            case 311: {
                final Context context = (Context) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", context);
                fetchPaByAuthCookie((Callback) callback);
                break;
            }
            case 312: {
                final HttpRequest request = (HttpRequest) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", request);
                // The request object from arg0 goes to enqueueRequest; nothing is returned and the
                // callback is not used.
                enqueueRequest(request);
                break;
            }
            case 313: {
                final Context context = (Context) moduleBean.getExtra("arg0");
                final Screen screen = (Screen) moduleBean.getExtra("arg1");
                final LoginEventDispatcher dispatcher = (LoginEventDispatcher) moduleBean.getExtra("arg2");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", context, ", arg1=", screen, ", arg2=", dispatcher);
                // The three extras are passed in order as the context, the screen and the
                // dispatcher; each cast accepts null.
                onInitPlugin(context, screen, dispatcher);
                break;
            }
            case 315: {
                final String value = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", value);
                // The string from arg0 is passed to addLoginLog; the callback is not used.
                addLoginLog(value);
                break;
            }
            case 316: {
                final String first = (String) moduleBean.getExtra("arg0");
                final String second = (String) moduleBean.getExtra("arg1");
                final String third = (String) moduleBean.getExtra("arg2");
                final String fourth = (String) moduleBean.getExtra("arg3");
                final String fifth = (String) moduleBean.getExtra("arg4");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", first, ", arg1=", second, ", arg2=", third, ", arg3=", fourth, ", arg4=", fifth);
                // The five strings go to reportLoginEvent in arg0 to arg4 order.
                reportLoginEvent(first, second, third, fourth, fifth);
                break;
            }
            case 317: {
                final String value = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                // Same as code 200, except that the caller's callback is discarded and null is
                // passed in its place.
                updateAccount(value, null);
                break;
            }
            case 400:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                // Codes 400 and 424 both call autoLoginBackgroundPassport with the caller's
                // callback.
                autoLoginBackgroundPassport((Callback) callback);
                break;
            case 410:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                refreshCurrentUser();
                break;
            case 411: {
                final Activity activity = (Activity) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", activity);
                startFingerLogin(activity);
                break;
            }
            case 424:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                autoLoginBackgroundPassport((Callback) callback);
                break;
            case 425:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                checkLoginStatus((Callback) callback);
                break;
            case 429:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                // Takes no arguments; the answer goes through the callback, which is cast raw to
                // fit the Callback<Boolean> parameter.
                queryYouthPwdState((Callback) callback);
                break;
            case 430: {
                final String password = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                setYouthPwd(password, (Callback) callback);
                break;
            }
            case 431: {
                final String password = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                verifyYouthPwd(password, (Callback) callback);
                break;
            }
            case 432: {
                final String oldPassword = (String) moduleBean.getExtra("arg0");
                final String newPassword = (String) moduleBean.getExtra("arg1");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                // The order matters: arg0 is the old password and arg1 the new one.
                modifyYouthPwd(oldPassword, newPassword, (Callback) callback);
                break;
            }
            case 433:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                refreshUserInfo((Callback) callback);
                break;
            case 434: {
                final boolean remember = (boolean) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", remember);
                // Writes the shared field on the LoginSession holder directly; query code 106 in
                // getData reads the same field back. A missing arg0 throws on unboxing before the
                // field is written.
                LoginSession.LoginSessionHolder.instance.rememberMe = remember;
                break;
            }
            case 435:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                queryAppealStatus((Callback) callback);
                break;
            case 436: {
                final String first = (String) moduleBean.getExtra("arg0");
                final String second = (String) moduleBean.getExtra("arg1");
                final String third = (String) moduleBean.getExtra("arg2");
                final String fourth = (String) moduleBean.getExtra("arg3");
                // None of the four values passed to recordLoginTrace reach the log here; keep them
                // out.
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                // The values are passed by position in arg0 to arg3 order. The parameter names
                // declared for recordLoginTrace do not follow that order, so the mapping is
                // positional only.
                recordLoginTrace(first, second, third, fourth);
                break;
            }
            case 437: {
                final Context context = (Context) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", context);
                // The context from arg0 goes to getMobileLoginInfoAsync together with the caller's
                // callback.
                getMobileLoginInfoAsync(context, (Callback) callback);
                break;
            }
            case 1318:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                // Unlike code 214, this passes null for both the context and the callback, so
                // nothing from the bean reaches openLoginPage.
                openLoginPage(null, null);
                break;
            case 2180: {
                final Context context = (Context) moduleBean.getExtra("arg0");
                // A null or non-Integer arg1 throws on unboxing before refreshScreen is reached.
                final int type = (int) moduleBean.getExtra("arg1");
                final String first = (String) moduleBean.getExtra("arg2");
                final String second = (String) moduleBean.getExtra("arg3");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", context, ", arg1=", type, ", arg2=", first, ", arg3=", second);
                // The values arrive in order as context, type, first and second.
                refreshScreen(context, type, first, second);
                break;
            }
            case 2201:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                // The callback is passed without a cast, as the parameter is a raw Callback.
                requestLoginWithTimeout(callback);
                break;
            // Codes without a case, including the gaps in the numbering, do nothing and never call
            // the callback.
            default:
                break;
        }
    }

    /**
     * Answers a query by its code and returns the value as an Object, so primitive results come
     * back boxed, as Boolean or Integer. Extras are read the same way as in doAction and fail the
     * same way on a bad cast or on unboxing. Several codes share one source: 102, 122, 124 and 302
     * all return the auth cookie, and 118 and 415 both return the avatar URL. Codes 132, 276 and
     * 427 also have side effects, so a query here is not always read-only.
     */
    public final Object getData(ModuleBean moduleBean) {
        switch (moduleBean.getActionCode()) {
            case 100:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                // Returned as a boxed Boolean.
                return SessionHelper.isLoggedIn();
            case 101:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return passport.login.core.LoginManager.getInstance().getLoginMode();
            case 102:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return SessionHelper.getAuthcookie();
            case 103:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return SessionHelper.getUserName();
            case 104:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return getNickName();
            case 105:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return SessionHelper.getUserIcon();
            case 106:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                // Reads the rememberMe field that action code 434 in doAction writes.
                return LoginSession.LoginSessionHolder.instance.rememberMe;
            case 107:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                // A check separate from isLoggedIn, which code 100 uses; the two come from
                // different SessionHelper calls.
                return SessionHelper.isSessionValid();
            case 108:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return SessionHelper.getUserAccount();
            case 109:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return getVipLevel();
            case 110:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return getUserPhone();
            case 111:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return SessionHelper.getUserEmail();
            case 112:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return getUserGender();
            case 113:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return isVip();
            case 114:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return isVipOnly();
            case 115:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return isVipExpired();
            case 116:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return getVipDeadline();
            case 117:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                // Returns whatever object SessionHelper holds as the current user info, which may
                // be null.
                return SessionHelper.getCurrentUserInfo();
            case 118:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return getAvatarUrl();
            case 119:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return getUserBirthday();
            case 120: {
                final boolean withToken = (boolean) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode(), ", arg0=", withToken);
                // Codes 120, 121, 1200 and 1211 are interchangeable: each unboxes arg0 and builds
                // the same URL. A missing arg0 throws, which in release mode yields null.
                return PassportSignHelper.buildVcodeUrl(withToken);
            }
            case 121: {
                final boolean withToken = (boolean) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode(), ", arg0=", withToken);
                return PassportSignHelper.buildVcodeUrl(withToken);
            }
            case 122:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return SessionHelper.getAuthcookie();
            case 123:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                // Reads the logged-in state from the LoginSession holder, not from
                // SessionHelper.isLoggedIn as code 100 does.
                return LoginSession.LoginSessionHolder.instance.getLoggedIn();
            case 124:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return SessionHelper.getAuthcookie();
            case 125: {
                final String value = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode(), ", arg0=", value);
                // Forwards the string in arg0 to the passport_extra API and returns its answer
                // boxed.
                return org.velreren.video.module.v2.ModuleManager.getModule("passport_extra", PassportExtraApi.class).isEnabled(value);
            }
            case 126:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                // Reads the ticket field directly from the shared session holder.
                return LoginSession.LoginSessionHolder.instance.ticket;
            case 127:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return getLastLoginType();
            case 128: {
                final String value = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode(), ", arg0=", value);
                // Builds the URL from the string in arg0; code 413 builds the same kind of URL
                // from the session's redirectUrl instead.
                return PassportSignHelper.buildTauthUrl(value);
            }
            case 129:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return getLastPlatform();
            case 130:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                // Returns the lines held by the LoginLogger singleton; code 133 asks getLoginLog
                // instead.
                return LoginLogger.getInstance().getLines();
            case 131:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                // This requires the config to be a PassportConfig. Otherwise the cast throws, and
                // in release builds the caller gets null.
                return ((PassportConfig) SessionHelper.getConfig()).getSdkCode();
            // This clears the sdk login state as a side effect. It needs
            // SessionHelper.getDataStore() to be a PassportUiHandler, or the cast throws. The answer
            // is always false, whatever the clear did.
            case 132:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.clearAll();
                return false;
            case 133:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return getLoginLog();
            case 227:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return isProductOne();
            case 228:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return isProductTwo();
            case 229:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return isGroupThreeProduct();
            case 230:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return isProductFour();
            case 231:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return isProductFive();
            case 232:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return isProduct6();
            case 233:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return isProductSeven();
            case 239:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                // The answer comes from PassportUtilsKt and is not tied to the current session
                // holder.
                return PassportUtilsKt.isYouthModelOn();
            case 241:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return isVipO();
            case 242:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return isVipOrPendingO();
            case 243:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return isTennisVipOrPending();
            case 244:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return isProductEight();
            case 245:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return isProductTen();
            case 246:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return isProductEleven();
            case 247:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return PassportUtilsKt.isSupportedCarrier();
            case 250:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                // Asks about one fixed type string only; any other type would need its own code.
                return isSpecialVipByType("1");
            case 251:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return isProduct7();
            case 252:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return isRVipAndPCenter();
            case 253:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return isRPrVipAndPCenterPending();
            case 254:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return hasSpecialAccount();
            case 255:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return isSpecialProductA();
            case 256:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return getSecondaryIcon();
            case 257:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return isSecondaryVipOrPending();
            case 258:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return getAllUserIds();
            case 276:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                // This always answers false, so the outcome of refreshCurrentUser is never reported
                // to the caller.
                refreshCurrentUser();
                return false;
            case 283:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return PassportUtilsKt.isNickHidden();
            case 284:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return PassportUtilsKt.isIconHidden();
            case 285:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                // Checks whether the launcher's SDK is available, using the context that
                // SessionHelper holds.
                return app.zalvofen.ZalvofenSdkLauncher.isZalvofenAvailable(SessionHelper.getContext());
            case 302:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return SessionHelper.getAuthcookie();
            case 308:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                // Reads the loginState field directly from the shared session holder.
                return LoginSession.LoginSessionHolder.instance.loginState;
            case 309:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return LoginSession.LoginSessionHolder.instance.getSessionId();
            case 314:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                // Returns the access token held by the session holder.
                return LoginSession.LoginSessionHolder.instance.getAccessToken();
            case 401: {
                final String uid = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode(), ", arg0=", uid);
                // Codes 401 and 402 both return getUserInfoByUid for the uid in arg0. A null uid
                // passes the cast and reaches the lookup unchanged.
                return getUserInfoByUid(uid);
            }
            case 402: {
                final String uid = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode(), ", arg0=", uid);
                return getUserInfoByUid(uid);
            }
            case 403: {
                final String uid = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode(), ", arg0=", uid);
                return getNicknameByUid(uid);
            }
            case 404: {
                final String uid = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode(), ", arg0=", uid);
                return getIconByUid(uid);
            }
            case 405: {
                final String uid = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode(), ", arg0=", uid);
                return isVipByUid(uid);
            }
            case 406: {
                final String uid = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode(), ", arg0=", uid);
                return getVipLevelByUid(uid);
            }
            case 407: {
                final String uid = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode(), ", arg0=", uid);
                return getPhoneByUid(uid);
            }
            case 408:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                // Takes no argument and reports the current user; code 412 maps a login name to a
                // user id instead.
                return getUserId();
            case 409: {
                final String uid = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode(), ", arg0=", uid);
                return getAuthCookieByUid(uid);
            }
            case 412: {
                final String loginName = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode(), ", arg0=", loginName);
                return getUserIdByLoginName(loginName);
            }
            case 413:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                // Uses the redirectUrl field of the session holder instead of an extra.
                return PassportSignHelper.buildTauthUrl(LoginSession.LoginSessionHolder.instance.redirectUrl);
            case 414: {
                final String value = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode(), ", arg0=", value);
                // The string in arg0 is passed to getCookie as its url argument.
                return getCookie(value);
            }
            case 415:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                // Same answer as code 118.
                return getAvatarUrl();
            case 426:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return getUserExtraInfo();
            case 427:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                // The caller always gets 10 back, regardless of what runSwitchConfig does.
                runSwitchConfig();
                return 10;
            case 428:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                // The int result is returned boxed as an Integer.
                return getNickNameLength();
            case 1200: {
                final boolean withToken = (boolean) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode(), ", arg0=", withToken);
                return PassportSignHelper.buildVcodeUrl(withToken);
            }
            case 1211: {
                final boolean withToken = (boolean) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode(), ", arg0=", withToken);
                return PassportSignHelper.buildVcodeUrl(withToken);
            }
            default:
                // Unknown codes answer null, the same value the caller sees for an invalid request
                // or a swallowed error.
                return null;
        }
    }

    // Members of the passport module API that doAction and getData dispatch to; PassportModuleFacade implements them.
    public abstract void clearUserInfo();
    /**
     * Reached by action code 312 with the request from arg0.
     */
    public abstract void enqueueRequest(HttpRequest request);
    public abstract int getLastLoginType();
    public abstract String getLastPlatform();
    public abstract String getLoginLog();
    public abstract String getSecondaryIcon();
    public abstract String getVipDeadline();
    public abstract String getVipLevel();
    public abstract boolean isSecondaryVipOrPending();
    public abstract void openAccountPage(Context context);
    /**
     * doAction reaches this with a raw-cast callback, so the Boolean type is not checked at the
     * call site.
     */
    public abstract void queryYouthPwdState(Callback<Boolean> callback);
    public abstract void refreshAuth();
    public abstract void refreshUserFlag();
    public abstract void releaseSdk();
    public abstract void resetLoginTimeout();
    public abstract void setRequestParam(String key, String value);
    public abstract void setSkipFlag();
    /**
     * Reached by action code 274 with the context from arg0.
     */
    public abstract void showLogoutDialog(Context context, Callback callback);
    public abstract void openWebView(String title, String url);
    /**
     * Receives arg0 of action code 430, which doAction keeps out of the log.
     */
    public abstract void setYouthPwd(String secret, Callback<String> callback);
    public abstract void verifyYouthPwd(String secret, Callback<org.json.JSONObject> callback);
    /**
     * Reached by action code 432: secret is arg0 and newSecret is arg1.
     */
    public abstract void modifyYouthPwd(String secret, String newSecret, Callback<String> callback);
    public abstract void queryAppealStatus(Callback<org.json.JSONObject> callback);
    public abstract void checkFingerGuide(Activity activity);
    // Facade members the dispatch points at (same action code in PassportModule's own tables, or the same job).
    public abstract void updateAccount(String authcookie, Callback callback);
    /**
     * Reached by action codes 202 and 433.
     */
    public abstract void refreshUserInfo(Callback<PooledParcelable> callback);
    public abstract void refreshUserInfoSilently(Callback<PooledParcelable> callback);
    /**
     * Code 214 passes the caller's context and callback; code 1318 passes null for both.
     */
    public abstract void openLoginPage(Context context, Callback<String> callback);
    public abstract void openLiteLogin(Context context, Callback<String> callback);
    public abstract void checkLoginStatus(Callback callback);
    /**
     * Receives the unboxed arg0 of action code 222 as autoLogin.
     */
    public abstract void checkAutoLogin(boolean autoLogin, Callback callback);
    public abstract void clearSession();
    public abstract void prefetchPhone(Context context, Callback callback);
    public abstract void sendBundleRequest(Bundle bundle, Callback callback);
    public abstract void setLoginSuccessCallback(Callback<Void> callback);
    public abstract void abandonFingerLogin(Callback callback);
    public abstract void requestMobileLogin(Context context, Callback callback);
    public abstract void getMobileLoginInfoAsync(Context context, Callback callback);
    /**
     * Overload for action code 275; code 411 uses startFingerLogin(Activity) instead.
     */
    public abstract void startFingerLogin(Callback<String> callback);
    public abstract void updateWithRequest(PooledParcelable request, Callback callback);
    public abstract void checkKey(String key, Callback<String> callback);
    public abstract void setValue(String value, Callback<String> callback);
    public abstract void fetchExtraInfo(Callback<String> callback);
    public abstract void saveUserInfo(UserInfo2 userInfo);
    public abstract void upgradeAuthcookie(String authcookie);
    public abstract void setVerificationState(int state);
    /**
     * Called by action codes 306 and 410 and by query code 276; the query answers false whatever
     * this does.
     */
    public abstract void refreshCurrentUser();
    public abstract void fetchPaByAuthCookie(Callback callback);
    public abstract void addLoginLog(String log);
    public abstract void reportLoginEvent(String first, String second, String third, String fourth, String fifth);
    /**
     * Trace for code 436: arg0 fills failedValue, arg1 fills third, arg2 fills first and arg3
     * fills second, since the call passes its values in arg0 to arg3 order.
     */
    public abstract void recordLoginTrace(String failedValue, String third, String first, String second);
    /**
     * Receives the unboxed arg1 of action code 2180 as code.
     */
    public abstract void refreshScreen(Context context, int code, String first, String second);
    public abstract void requestLoginWithTimeout(Callback callback);
    public abstract void runSwitchConfig();
    public abstract boolean isVip();
    public abstract boolean isVipOnly();
    public abstract boolean isVipO();
    public abstract boolean isVipOrPendingO();
    public abstract boolean isGroupThreeProduct();
    public abstract boolean isProduct6();
    public abstract boolean isProduct7();
    public abstract boolean isTennisVipOrPending();
    /**
     * Query code 250 calls this with the fixed string "1".
     */
    public abstract boolean isSpecialVipByType(String vType);
    public abstract boolean isSpecialProductA();
    /**
     * Answers query code 408.
     */
    public abstract String getUserId();
    public abstract String getCookie(String url);
    public abstract String getUserExtraInfo();
    // Written for this dispatch in PassportModuleFacade (its block "Module API members that PassportCommunication dispatches to").
    public abstract String getNickName();
    public abstract String getUserPhone();
    public abstract String getUserGender();
    public abstract String getUserBirthday();
    public abstract String getAvatarUrl();
    public abstract int getNickNameLength();
    public abstract boolean isVipExpired();
    public abstract boolean isProductOne();
    public abstract boolean isProductTwo();
    public abstract boolean isProductFour();
    public abstract boolean isProductFive();
    public abstract boolean isProductSeven();
    public abstract boolean isProductEight();
    public abstract boolean isProductTen();
    public abstract boolean isProductEleven();
    public abstract boolean isRVipAndPCenter();
    public abstract boolean isRPrVipAndPCenterPending();
    public abstract boolean hasSpecialAccount();
    public abstract String getAllUserIds();
    /**
     * Backs query codes 401 and 402; the result is returned to the caller as an Object.
     */
    public abstract UserInfo2.LoginResponse getUserInfoByUid(String uid);
    public abstract String getNicknameByUid(String uid);
    public abstract String getIconByUid(String uid);
    public abstract boolean isVipByUid(String uid);
    public abstract String getVipLevelByUid(String uid);
    public abstract String getPhoneByUid(String uid);
    public abstract String getAuthCookieByUid(String uid);
    public abstract String getUserIdByLoginName(String loginName);
    /**
     * Reached by action codes 205 and 234.
     */
    public abstract void requestAuthStatus(Callback callback);
    public abstract void updateGrayThemeOpenStatus(boolean enabled);
    /**
     * Reached by action codes 400 and 424.
     */
    public abstract void autoLoginBackgroundPassport(Callback callback);
    public abstract void startQrLogin(String token, Callback<String> callback);
    public abstract void setLoginToken(String token);
    public abstract void setAuthCookie(String cookie);
    /**
     * Reached by action code 313 with arg0 to arg2 in order.
     */
    public abstract void onInitPlugin(Context context, Screen screen, LoginEventDispatcher dispatcher);
    /**
     * Overload for action code 411, chosen by the static Activity type of arg0.
     */
    public abstract void startFingerLogin(Activity activity);
}
