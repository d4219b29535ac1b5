package passport.module;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.TreeMap;

import app.common.task.TaskRunner;
import app.module.ModuleBean;
import app.device.model.PooledParcelable;
import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import app.http.request.HttpRequest;
import app.http.request.PassportSignHelper;
import app.passport.helper.LoginLogger;
import app.passport.helper.PassportUtilsKt;
import app.platform.ClientCoreImpl;
import app.platform.SdkInfoImpl;
import app.sync.PassportConfig;
import module.api.passport.PassportApi;
import navigation.Dispatcher2;
import navigation.Screen;
import org.velreren.android.video.ui.account.dialog.GuideReLoginActivity;
import org.velreren.video.module.icommunication.BaseCommunication;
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
        // The null check must come first so the flag read cannot throw. The test is equality, not
        // a mask: a bean that carries this value plus any other bit is rejected.
        return null != moduleBean && moduleBean.getFlagBits() == 8388608;
    }
    
    @Override
    public String getModuleName() {
        return "passport";
    }

    /**
     * Entry point for calls that expect their answer through the callback. A rejected bean is
     * dropped without touching the callback, and the bean is still reset in finally.
     */
    @Override
    public <V> void sendDataToModule(ModuleBean moduleBean, Callback<V> callback) {
        try {
            if (!isValidRequest(moduleBean)) {
                return;
            }
            doAction(moduleBean, callback);
        } catch (Exception e) {
            LogUtils.e("passportModule", "sendDataToModule# error=", e);
            // Debug builds rethrow after logging, so a bad cast or a missing extra fails loudly.
            // Release builds swallow the exception, and nothing in this method reports the failure
            // to the callback.
            if (LogUtils.sDebug) {
                throw e;
            }
        } finally {
            // This runs on every path, including rejected and failed requests. Every extra must
            // therefore be read inside doAction before it returns, even when the callback fires
            // later. Nothing should touch the bean after this call.
            ModuleBean.resetBean(moduleBean);
        }
    }

    /**
     * Synchronous counterpart of sendDataToModule: the answer is the return value, and the bean is
     * reset in finally once it has been computed.
     */
    @Override
    public <V> V getDataFromModule(ModuleBean moduleBean) {
        try {
            if (!isValidRequest(moduleBean)) {
                return null;
            }
            // The cast is unchecked because V is erased. A mismatched type is only caught at the
            // caller's assignment, outside this try block.
            return (V) getData(moduleBean);
        } catch (Exception e) {
            LogUtils.e("passportModule", "getDataFromModule# error=", e);
            if (LogUtils.sDebug) {
                throw e;
            }
            // Release builds answer null here, the same as for a rejected bean or an unknown code,
            // so a null result alone does not say which happened.
            return null;
        } finally {
            ModuleBean.resetBean(moduleBean);
        }
    }

    /**
     * Dispatches on the action code. Arguments arrive by position as extras "arg0" to "arg4", and
     * each case casts them to the type it expects. A wrongly typed extra throws
     * ClassCastException, and sendDataToModule catches it. Codes with no case are ignored, and
     * their callback is never called.
     */
    public final <V> void doAction(ModuleBean moduleBean, Callback<V> callback) {
        switch (moduleBean.getActionCode()) {
            case 200: {
                // Reference casts such as String, Bundle, Context or TreeMap let a null extra
                // through, so the callee receives null. Only the primitive casts (boolean, int)
                // throw on a null extra.
                final String value = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", value);
                sendExtraAction(value, callback);
                break;
            }
            case 201: {
                // Unboxing cast: a null or non-Boolean arg0 throws here, before anything changes.
                final boolean enabled = (boolean) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", enabled);
                updateGrayThemeOpenStatus(enabled);
                break;
            }
            case 202:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                // The raw Callback cast drops V. The value passed back is decided by the callee,
                // so the caller's V must match it or the caller fails when it reads the result.
                backSendToScreenRecord((Callback) callback);
                break;
            case 203:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                // Casting this to PassportModule only works when the concrete instance is one. Any
                // other subclass throws ClassCastException here, and in every other case that
                // builds a callback from this.
                SessionHelper.requestUserInfo(new UserInfoCallback((PassportModule) this, callback));
                break;
            case 205:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                queryAccountList(callback);
                break;
            case 206: {
                final String value = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", value);
                getAccountDisplayName().updateNickName(value, (Callback) callback);
                break;
            }
            case 207:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                setSkipFlag();
                break;
            case 208:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                TaskRunner.run(new TaskCallback((PassportModule) this, callback));
                break;
            case 209: {
                final String token = (String) moduleBean.getExtra("arg0");
                // Unlike its neighbours, this case does not pass the token in arg0 to the log;
                // keep it out.
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                SessionHelper.requestUserInfoByToken(token, new TokenCallback((PassportModule) this, callback));
                break;
            }
            case 210:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                // The refresh happens only for a logged-in user. Otherwise the case does nothing,
                // and no callback is invoked either way.
                if (SessionHelper.isLogin()) {
                    PassportConfig.getInstance().refresh();
                }
                break;
            case 211: {
                final Bundle bundle = (Bundle) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", bundle);
                getAccountDisplayName().updateUserInfo(bundle, (Callback) callback);
                break;
            }
            case 212: {
                final String value = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", value);
                getAccountDisplayName().updateAvatar(value, (Callback) callback);
                break;
            }
            // This requires SessionHelper.getClientCore() to be a ClientCoreImpl, or the cast
            // throws. The reset gives no answer, and the callback is not used.
            case 213:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                ((ClientCoreImpl) SessionHelper.getClientCore()).coreState.reset();
                break;
            case 214: {
                final Context context = (Context) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", context);
                openAccountDialog(context, callback);
                break;
            }
            case 215:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                PassportLoginManager.getInstance().queryLoginState(new LoginStateCallback((PassportModule) this, callback));
                break;
            case 216: {
                final String value = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", value);
                getAccountDisplayName().updateBirthday(value, (Callback) callback);
                break;
            }
            case 217: {
                final String value = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", value);
                getAccountDisplayName().updateExtendUserInfo(value, (Callback) callback);
                break;
            }
            case 218: {
                // the arguments are only logged
                final Context context = (Context) moduleBean.getExtra("arg0");
                final String first = (String) moduleBean.getExtra("arg1");
                final String second = (String) moduleBean.getExtra("arg2");
                // The values are only logged, but a null or non-Integer arg3 still throws on
                // unboxing, and the request then fails.
                final int number = (int) moduleBean.getExtra("arg3");
                final String third = (String) moduleBean.getExtra("arg4");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", context, ", arg1=", first, ", arg2=", second, ", arg3=", number, ", arg4=", third);
                break;
            }
            case 219: {
                // A null or non-Integer arg0 throws on unboxing before updateGender is reached.
                final int value = (int) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", value);
                getAccountDisplayName().updateGender(value, (Callback) callback);
                break;
            }
            case 220:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                // The second argument to SessionCallback is null on this path, and only the
                // callback is handed on.
                LoginSession.INSTANCE.start(new SessionCallback((PassportModule) this, null, callback));
                break;
            case 221:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                getAccountDisplayName().clearExtendInfo();
                break;
            case 222: {
                // A null or non-Boolean arg0 throws on unboxing before checkLoginStatus is
                // reached.
                final boolean value = (boolean) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", value);
                checkLoginStatus(value, callback);
                break;
            }
            case 223:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                releaseSdk();
                break;
            case 224:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                clearCache();
                break;
            case 225:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                getAccountDisplayName().getPushLoginInfo((Callback) callback);
                break;
            case 226: {
                final Context context = (Context) moduleBean.getExtra("arg0");
                final String first = (String) moduleBean.getExtra("arg1");
                final String second = (String) moduleBean.getExtra("arg2");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", context, ", arg1=", first, ", arg2=", second);
                // The callback is not passed on. launchReLogin receives only the context and the
                // two strings.
                GuideReLoginActivity.launchReLogin(context, first, second);
                break;
            }
            case 234:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                requestAuthStatus(callback);
                break;
            case 235:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                requestSmsLoginPhone(callback);
                break;
            case 236: {
                final Bundle bundle = (Bundle) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", bundle);
                startModuleAction(bundle, callback);
                break;
            }
            case 237: {
                final String value = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", value);
                getExtraInfo(value, callback);
                break;
            }
            case 238:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                getUserInfoNoCache(callback);
                break;
            case 240: {
                final TreeMap params = (TreeMap) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", params);
                // No value goes back through the callback. The caller sees any change signParams
                // makes only through the TreeMap it passed in.
                PassportSignHelper.signParams(params);
                break;
            }
            case 259:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                checkCountryPhoneCode((Callback) callback);
                break;
            case 261:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                FingerLoginHelper.disableFingerLoginSilently();
                break;
            case 263:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                fetchUserInfo((Callback) callback);
                break;
            case 264:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                getDeviceInfo(callback);
                break;
            case 265: {
                final Activity activity = (Activity) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", activity);
                startFingerLoginOrDialog(activity);
                break;
            }
            case 266: {
                final PooledParcelable parcelable = (PooledParcelable) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", parcelable);
                callExtraModule(parcelable, callback);
                break;
            }
            case 267: {
                final Context context = (Context) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", context);
                fetchMobileLoginInfo(context, callback);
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
                openLiteAccountPage(context, callback);
                break;
            }
            case 272: {
                final String title = (String) moduleBean.getExtra("arg0");
                final String url = (String) moduleBean.getExtra("arg1");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", title, ", arg1=", url);
                openWebview(title, url);
                break;
            }
            case 273:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                checkAutoLoginCanLogin();
                break;
            case 274: {
                final Context context = (Context) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", context);
                showLogoutDialog(context, (Callback) callback);
                break;
            }
            case 275:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                loginByFinger((Callback) callback);
                break;
            case 277:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                autoLoginBackgroundUserInfo((Callback) callback);
                break;
            case 278: {
                final String value = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", value);
                startQrLogin(value, (Callback) callback);
                break;
            }
            case 279: {
                final String value = (String) moduleBean.getExtra("arg0");
                // The token in arg0 is not passed to the log here; keep it out.
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                setLoginToken(value);
                break;
            }
            case 280: {
                // A null or non-Boolean arg0 throws on unboxing, so the debug mode stays
                // unchanged.
                final boolean debug = (boolean) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", debug);
                setDebugMode(debug);
                break;
            }
            case 281: {
                final String cookie = (String) moduleBean.getExtra("arg0");
                // The cookie in arg0 is not passed to the log here; keep it out.
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                setAuthCookie(cookie);
                break;
            }
            case 282: {
                final String key = (String) moduleBean.getExtra("arg0");
                final String value = (String) moduleBean.getExtra("arg1");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", key, ", arg1=", value);
                setRequestParam(key, value);
                break;
            }
            case 286: {
                final PooledParcelable parcelable = (PooledParcelable) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", parcelable);
                runExtraAction(parcelable, (Callback) callback);
                break;
            }
            case 287: {
                final String value = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", value);
                getExtraData(value, (Callback) callback);
                break;
            }
            case 288: {
                final String value = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", value);
                queryExtraInfo(value, (Callback) callback);
                break;
            }
            case 299:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                getRemoteConfig((Callback) callback);
                break;
            case 300: {
                final UserInfo2 userInfo = (UserInfo2) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", userInfo);
                setLoginInfo(userInfo);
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
                // The value in arg0 is not passed to the log here, in line with the other cookie
                // and token cases.
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                clearAuthCookie(value);
                break;
            }
            case 305: {
                // A null or non-Integer arg0 throws on unboxing before setPageMode is reached.
                final int mode = (int) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", mode);
                setPageMode(mode);
                break;
            }
            case 306:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                syncUserInfo();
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
                fetchAuthData(context, callback);
                break;
            }
            case 312: {
                final HttpRequest request = (HttpRequest) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", request);
                enqueueRequest(request);
                break;
            }
            case 313: {
                final Context context = (Context) moduleBean.getExtra("arg0");
                // All three extras are cast before the call, so a wrongly typed screen or
                // dispatcher throws before onInitPlugin runs.
                final Screen screen = (Screen) moduleBean.getExtra("arg1");
                final Dispatcher2 dispatcher = (Dispatcher2) moduleBean.getExtra("arg2");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", context, ", arg1=", screen, ", arg2=", dispatcher);
                onInitPlugin(context, screen, dispatcher);
                break;
            }
            case 315: {
                final String value = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", value);
                setLoginLog(value);
                break;
            }
            case 316: {
                final String first = (String) moduleBean.getExtra("arg0");
                final String second = (String) moduleBean.getExtra("arg1");
                final String third = (String) moduleBean.getExtra("arg2");
                final String fourth = (String) moduleBean.getExtra("arg3");
                final String fifth = (String) moduleBean.getExtra("arg4");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", first, ", arg1=", second, ", arg2=", third, ", arg3=", fourth, ", arg4=", fifth);
                updateNickNameAndAvatar(first, second, third, fourth, fifth);
                break;
            }
            case 317: {
                final String value = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", value);
                autoLoginWithOtherCredential(value);
                break;
            }
            case 400:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                autoLoginDeviceCertification((Callback) callback);
                break;
            case 410:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                importLoginHolder();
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
                checkAccountState((Callback) callback);
                break;
            case 429:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                queryYouthPwdState((Callback) callback);
                break;
            case 430: {
                final String password = (String) moduleBean.getExtra("arg0");
                // Cases 430, 431 and 432 never pass their password extras to the log; keep it that
                // way.
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                setYouthPassword(password, (Callback) callback);
                break;
            }
            case 431: {
                final String password = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                verifyYouthPassword(password, (Callback) callback);
                break;
            }
            case 432: {
                final String oldPassword = (String) moduleBean.getExtra("arg0");
                final String newPassword = (String) moduleBean.getExtra("arg1");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                modifyYouthPassword(oldPassword, newPassword, (Callback) callback);
                break;
            }
            case 433:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                fetchAccountInfo((Callback) callback);
                break;
            case 434: {
                // A null or non-Boolean arg0 throws on unboxing, so the remember flag stays
                // unchanged.
                final boolean remember = (boolean) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", remember);
                setRememberAccount(remember);
                break;
            }
            case 435:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                queryAppealStatusAsync((Callback) callback);
                break;
            case 436: {
                final String first = (String) moduleBean.getExtra("arg0");
                final String second = (String) moduleBean.getExtra("arg1");
                final String third = (String) moduleBean.getExtra("arg2");
                final String fourth = (String) moduleBean.getExtra("arg3");
                // None of the four values passed to saveAuthInfo reach the log here; keep them
                // out.
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                saveAuthInfo(first, second, third, fourth);
                break;
            }
            case 437: {
                final Context context = (Context) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", context);
                fetchMobileInfoAsync(context, (Callback) callback);
                break;
            }
            case 1318:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                openNewPhoneLoginPage();
                break;
            case 2180: {
                final Context context = (Context) moduleBean.getExtra("arg0");
                // A null or non-Integer arg1 throws on unboxing before loginByPhone is reached.
                final int type = (int) moduleBean.getExtra("arg1");
                final String first = (String) moduleBean.getExtra("arg2");
                final String second = (String) moduleBean.getExtra("arg3");
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode(), ", arg0=", context, ", arg1=", type, ", arg2=", first, ", arg3=", second);
                loginByPhone(context, type, first, second);
                break;
            }
            case 2201:
                LogUtils.d("passportModule", "doAction# action=", moduleBean.getActionCode());
                exportLoginHolder(callback);
                break;
            // Unknown codes fall through silently, and the callback is not invoked.
            default:
                break;
        }
    }

    /**
     * Synchronous lookups: each case returns its value directly, with primitives boxed into
     * Object. Codes 132, 276 and 427 act as commands and return a fixed value rather than a lookup
     * result.
     */
    public final Object getData(ModuleBean moduleBean) {
        switch (moduleBean.getActionCode()) {
            case 100:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return SessionHelper.isLogin();
            case 101:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return SessionHelper.getLoginStatus();
            case 102:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return SessionHelper.getUserId();
            case 103:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return SessionHelper.getUserName();
            case 104:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return SessionHelper.getNickName();
            case 105:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return SessionHelper.getUserIcon();
            case 106:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return SessionHelper.getRememberMe();
            case 107:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return SessionHelper.getLoginInfo();
            case 108:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return getUserAccount();
            case 109:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return getVipLevel();
            case 110:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return getUserPhone();
            case 111:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return getUserEmail();
            case 112:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return getUserGender();
            case 113:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return isVipValid();
            case 114:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return isVipSuspended();
            case 115:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return isVipExpired();
            case 116:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return getVipDeadline();
            case 117:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return SessionHelper.getUserInfo();
            case 118:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return PassportUtils.getHugeAvatarIcon();
            case 119:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return getUserBirthday();
            case 120: {
                // Codes 120, 121, 1200 and 1211 all return PassportSignHelper.buildVcodeUrl for
                // the boolean in arg0, so they answer identically for the same flag.
                final boolean withToken = (boolean) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode(), ", arg0=", withToken);
                return PassportSignHelper.buildVcodeUrl(withToken);
            }
            case 121: {
                final boolean withToken = (boolean) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode(), ", arg0=", withToken);
                return PassportSignHelper.buildVcodeUrl(withToken);
            }
            case 122:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return SessionHelper.getSecureAuthCookie();
            case 123:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return LoginSession.INSTANCE.hasLoggedIn;
            case 124:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return PassportUtils.getCookie();
            case 125: {
                final String value = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode(), ", arg0=", value);
                return getAccountDisplayName().getAccessToken(value);
            }
            case 126:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return LoginSession.INSTANCE.loginTicket;
            case 127:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return getLastLoginType();
            case 128: {
                final String value = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode(), ", arg0=", value);
                return PassportSignHelper.buildTauthUrl(value);
            }
            case 129:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return getLastPlatform();
            case 130:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return LoginLogger.getInstance().getLocationInfo();
            case 131:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                // This requires the SDK info to be an SdkInfoImpl. Otherwise the cast throws, and
                // in release builds the caller gets null.
                return ((SdkInfoImpl) SessionHelper.getSdkInfo()).getSdkCode();
            // This clears the client core state as a side effect. It needs
            // SessionHelper.getClientCore() to be a ClientCoreImpl, or the cast throws. The answer
            // is always false, whatever the clear did.
            case 132:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                ((ClientCoreImpl) SessionHelper.getClientCore()).coreState.clear();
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
                return isProductThree();
            case 230:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return isProductFour();
            case 231:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return isProductFive();
            case 232:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return isProductSix();
            case 233:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return isProductSeven();
            case 239:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return isKidsMode();
            case 241:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return isProductRVip();
            case 242:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return isProductRVipPending();
            case 243:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return isTvqg();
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
                return isProductOneWebVip();
            case 251:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return isProductSevenWebVip();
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
                return isTranspassEnable();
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
                // This always answers false, so the outcome of refreshLoginState is never reported
                // to the caller.
                refreshLoginState();
                return false;
            case 283:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return PassportUtilsKt.isNickHidden();
            case 284:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return PassportUtilsKt.isIconHidden();
            case 285:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return isPpsAutoLogin();
            case 302:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return SessionHelper.getAuthCookie();
            case 308:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return PassportLoginManager.getInstance().getLoginState();
            case 309:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return LoginSession.INSTANCE.getSessionData();
            case 314:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return LoginSession.INSTANCE.getSessionState();
            case 401: {
                final String uid = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode(), ", arg0=", uid);
                return PassportUtils.findUserByUid(uid);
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
                return SessionHelper.getLocalUserId();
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
                return getOpenAuthUrl();
            case 414: {
                final String value = (String) moduleBean.getExtra("arg0");
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode(), ", arg0=", value);
                return getH5CookieForPlugin(value);
            }
            case 415:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return getAvatarUrl();
            case 426:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                return getPrimaryAccountInfo();
            case 427:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
                // The caller always gets 10 back, regardless of what initNickNameConfig does.
                initNickNameConfig();
                return 10;
            case 428:
                LogUtils.d("passportModule", "getData# action=", moduleBean.getActionCode());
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
            // Unknown codes give null, the same answer as a rejected bean.
            default:
                return null;
        }
    }
}
