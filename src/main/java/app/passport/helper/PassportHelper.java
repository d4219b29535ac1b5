/*
 * Static helpers for an account and login module, called by its pages and callbacks. Plugin code
 * is found on disk, loaded through a PluginClassLoader and built by reflection, with a fallback
 * class used when the plugin is absent. Fingerprint login and registration run as chains of
 * PassportManager requests. Their callbacks share state in LoginSession.fingerprintLogin and
 * PassportManager.deviceId: registerFinger and startFingerLogin reset these before sending, and
 * launchFingerVerify and the submitVerifyCode methods read them later. Operator token requests end
 * by handing a JSONObject, or null on failure, to the caller's Callback, while the rest covers
 * dialog builders, a text protocol parser, preference and reflection wrappers, and renderer-based
 * GPU scoring.
 */
package app.passport.helper;

import com.iqiyi.flag.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.TextView;

import cn.com.chinatelecom.account.api.CtAuth;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.unicom.xiaowo.login.UniAuthHelper;

import app.zalrivik.verify.ActionCallback;
import app.account.action.BindPhoneRefreshCallback;
import app.zalrivik.verify.DefaultCallback;
import app.zalrivik.verify.VerifyCallback;
import app.account.callback.VerifyChallengeCallback;
import app.zalrivik.verify.ChallengeVerifyCallback;
import app.account.action.VerifyNavigator;
import app.account.callback.KeystoreRegisterCallback;
import app.account.callback.PassportManager;
import app.account.page.BaseAccountPage;
import app.account.verify.VerifyCodePage;
import passport.lite.facade.LiteAccountServiceImpl;
import app.camera.audio.IntPair;
import app.util.StringUtils;
import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import com.iqiyi.passportsdk.iface.IPassportApi;
import app.http.request.PassportSignHelper;
import app.http.request.HttpRequest;
import app.http.util.HttpHelper;
import crash.util.DeviceUtil;
import lite.sms.verify.CountdownHandler;
import app.login.finger.FingerVerifyCallback;
import app.login.finger.FingerLoginSuccessCallback;
import app.login.finger.FingerSetResultCallback;
import app.login.finger.FingerDismissListener;
import app.login.finger.FingerKeystoreCallback;
import app.login.finger.FingerLoginRequestCallback;
import app.login.finger.FingerLoginFailCallback;
import app.login.finger.FingerResultCallback;
import app.login.finger.FingerSetupListener;
import app.login.finger.FingerprintController;
import app.login.finger.DismissListener;
import app.login.finger.SmsVerifyCallback;
import mobile.login.callback.CmccAuthTokenListener;
import mobile.login.callback.CmccPrefetchTokenListener;
import mobile.login.callback.TelecomAuthListener;
import mobile.login.callback.TelecomPrefetchListener;
import mobile.login.callback.UnicomAuthListener;
import mobile.login.callback.UnicomPrefetchListener;
import app.plugin.util.PluginUtils;
import settings.ThemeHolder;
import app.storage.Codec;
import app.storage.DeviceUtils;
import app.storage.ErrorReporter;
import app.storage.ExceptionLogger;
import app.storage.FactoryException;
import app.storage.Logger2;
import app.storage.NetUtil;
import app.storage.PathHelper;
import app.storage.PluginClassLoader;
import app.storage.PluginDownloader;
import app.storage.PluginInfo;
import app.storage.PluginRollbackTask;
import app.storage.TaskExecutor;
import app.storage.UpdateInfo;
import app.sync.PassportUiHandler;
import app.sync.ThemeConfig;
import thirdparty.finger.FingerLoginHelper;
import app.ui.dialog2.ApplyCallback;
import app.ui.dialog2.CustomDialog;
import app.account.dialog.ActionCallListener;
import app.account.dialog.CancelDialogListener;
import app.account.dialog.CloseDialogListener;
import app.account.dialog.DismissThenCallbackListener;
import app.account.dialog.DismissAfterClickListener;
import app.account.dialog.DismissBeforeClickListener;
import app.account.dialog.DismissChainClickListener;
import app.account.dialog.DismissDialogListener;
import app.account.dialog.DismissForwardClickListener;
import app.account.dialog.DismissWrapClickListener;
import app.account.dialog.ProblemClickListener;
import app.account.dialog.EmptyStatListener;
import account.ui.base.AnimationAwareActivity;
import account.ui.base.BaseAccountActivity;
import passport.OperatorConfig;
import passport.helper.LogUtil;
import passport.helper.LoginInfo;
import passport.helper.PassportUtils;
import passport.helper.TraceBuffer;
import passport.login.core.LoginSession;
import passport.login.ui.AccountDialogRouter;
import passport.login.ui.PassportLoginUiImpl;
import passport.pingback.PassportPingback;
import e.m.a.a.message.BaseProtocolMessage;
import e.m.a.a.message.ErrorCode;
import e.m.a.a.message.ProtocolMessage;
import e.m.a.a.message.MessageType;
import e.m.a.a.message.PassMessage;
import e.m.a.a.message.RegisterMessage;
import e.m.a.a.message.ReplyMessage;
import e.m.a.a.message.ResponseMessage;
import app.protocol.error.ErrorDetailException;
import app.protocol.error.ProtocolException;
import syderix.experiment.model.AbResultDto;
import syderix.experiment.model.Experiment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;


import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;
import org.velreren.video.module.icommunication.Callback;

public class PassportHelper {
    public static int retryCount;
    /**
     * Process-wide Application reference; the suppression silences the lint warning about a static
     * field holding a Context.
     */
    @SuppressLint("StaticFieldLeak")
    public static Application application;

    /**
     * Returns the named class from the plugin, or null in three cases: no loader could be built,
     * the loader is not ready (see isPluginLoaded), or loading throws. Failures are printed and
     * sent to Logger2 when one is installed, and are never rethrown.
     */
    public static Class loadPluginClass(Context context, PluginInfo pluginInfo, String className) {
        PluginClassLoader loader = createPluginClassLoader(context, pluginInfo);
        try {
            if (isPluginLoaded(loader)) {
                return loader.loadClass(className);
            }
            return null;
        } catch (Throwable th) {
            th.printStackTrace();
            Logger2 logger2 = Logger2.instance;
            if (logger2 != null) {
                logger2.log(th, 1, "InstanceFactory", "loadpn");
            }
            return null;
        }
    }

    public static void resetFingerLogin() {
        FingerLoginHelper.clearFingerLogin();
    }

    /**
     * Hex MD5 of the string as encoded by Codec.toBytes. Null input gives null. A digest failure
     * is logged and the hex of an empty byte array is returned instead, so callers get a non-null
     * result that is not a hash.
     */
    public static String md5Hex(String str) {
        if (str == null) {
            return null;
        }
        byte[] bArr;
        try {
            bArr = md5Bytes(str);
        } catch (Throwable th) {
            th.printStackTrace();
            Logger2 logger2 = Logger2.instance;
            if (logger2 != null) {
                logger2.log(th, 1, "MD5", "gmb");
            }
            bArr = new byte[0];
        }
        return HttpHelper.toHex(bArr);
    }

    public static String getLastRegionCode() {
        return SessionHelper.getStringPref("LAST_REGION_CODE", "", "default_sharePreference");
    }

    public static String getLastRegionName() {
        return SessionHelper.getStringPref("LAST_REGION_NAME", "", "default_sharePreference");
    }

    public static String getCmccAppId() {
        return OperatorConfig.instance.getKeys().cmccAppId;
    }

    public static String getCmccAppKey() {
        return OperatorConfig.instance.getKeys().cmccAppKey;
    }

    public static void setLastRegionCode(String string) {
        SessionHelper.putStringPref("LAST_REGION_CODE", string, "default_sharePreference");
    }

    /**
     * True once more than the configured number of days has passed since the last guide time. For
     * example, a duration of 7 gives a window of 7 * 86,400,000 = 604,800,000 ms. With the
     * defaults (duration 0, last time 0) any positive clock value already exceeds the window, so
     * the guide is due. The 24L literal makes the product long, so large day counts cannot
     * overflow int arithmetic.
     */
    public static boolean isFingerGuideDue() {
        int guideDuration = SessionHelper.getIntPref("KEY_FINGER_GUID_DURATION", 0, "com.iqiyi.passportsdk.SharedPreferences");
        long guideTime = SessionHelper.getLongPref("KEY_LAST_GUIDE_FINGER_TIME", 0L, PassportUtilsKt.getCurrentSpName());
        // duration is stored in days
        return System.currentTimeMillis() - guideTime > guideDuration * 24L * 60 * 60 * 1000;
    }

    /**
     * Returns false on both paths. When FINGER_AUTO_SHOW_DIALOG is true, which is also the default
     * when the key is absent, it only logs. Otherwise it calls FingerLoginHelper.tryFingerLogin
     * before returning.
     */
    public static boolean shouldShowFingerDialog() {
        if (SessionHelper.getBooleanPref("FINGER_AUTO_SHOW_DIALOG", true, "com.iqiyi.passportsdk.SharedPreferences")) {
            LogUtil.log("FingerLoginHelper ", "finger login dialog has show already ");
            return false;
        }
        FingerLoginHelper.tryFingerLogin();
        return false;
    }

    /**
     * Builds an instance of className from the plugin using the constructor that matches
     * paramTypes. It falls back to fallbackClass with the same signature when the plugin is not
     * downloaded, is not ready, lacks the class, or its construction throws. Both attempts bypass
     * access checks with setAccessible, so private constructors work. A plugin class that exists
     * but fails to construct is logged and quietly replaced by the fallback.
     */
    public static <T> T getPluginInstance(Context context, PluginInfo pluginInfo, String className, Class fallbackClass,
            Class[] paramTypes, Object[] args) throws FactoryException {
        PluginClassLoader loader = createPluginClassLoader(context, pluginInfo);
        Object instance = null;
        Object pluginInstance;
        try {
            if (isPluginLoaded(loader)) {
                Class pluginClass = loader.loadClass(className);
                if (pluginClass != null) {
                    Constructor declaredConstructor = pluginClass.getDeclaredConstructor(paramTypes);
                    declaredConstructor.setAccessible(true);
                    pluginInstance = declaredConstructor.newInstance(args);
                } else {
                    pluginInstance = null;
                }
            } else {
                pluginInstance = null;
            }
        } catch (Throwable th) {
            th.printStackTrace();
            Logger2 logger2 = Logger2.instance;
            if (logger2 != null) {
                logger2.log(th, 1, "IFactory", "getWrap");
            }
            pluginInstance = null;
        }
        // The plugin result wins whenever it exists, and the fallback is only built after this
        // check, so a plugin and a fallback are never both instantiated.
        if (pluginInstance != null) {
            return (T) pluginInstance;
        }
        if (fallbackClass != null) {
            try {
                Constructor declaredConstructor = fallbackClass.getDeclaredConstructor(paramTypes);
                declaredConstructor.setAccessible(true);
                instance = declaredConstructor.newInstance(args);
            } catch (Throwable th) {
                th.printStackTrace();
                Logger2 logger2 = Logger2.instance;
                if (logger2 != null) {
                    logger2.log(th, 1, "IFactory", "gIns2()");
                }
            }
        }
        // Reached with null when fallbackClass is null or its construction failed, so callers must
        // handle FactoryException rather than expect a null return.
        if (instance == null) {
            throw new FactoryException("\u83b7\u53d6\u5bf9\u8c61\u9519\u8bef");
        }
        return (T) instance;
    }

    /**
     * Forwards to the listener held by the login session; with no listener registered the result
     * is dropped without error. reportLoginError below follows the same rule.
     */
    public static void reportLoginResult(String result) {
        LoginSession.LoginResultListener listener = LoginSession.LoginSessionHolder.instance.loginResultListener;
        if (listener != null) {
            listener.onLoginResult(result);
        }
    }

    /**
     * The file name is a non-empty literal, so the TextUtils check is false and the private
     * PushSharePreference file is always used. getPushInt, getPushString, putPushLong and
     * saveStringToPrefs all read and write through this method.
     */
    public static SharedPreferences getPreferences(Context context) {
        return TextUtils.isEmpty("PushSharePreference") ? PreferenceManager.getDefaultSharedPreferences(context) : context.getSharedPreferences("PushSharePreference", Context.MODE_PRIVATE);
    }

    /**
     * Decodes two hex characters per byte, high nibble first. Odd-length input returns null, and
     * null input throws NullPointerException from length(). Characters outside 0-9, A-F and a-f
     * are read as 0 rather than rejected, so "zz" decodes to a single 0 byte.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length(); i += 2) {
            char high = hex.charAt(i);
            byte highValue;
            if (high >= '0' && high <= '9') {
                highValue = (byte) (high & 0xf);
            } else if ((high >= 'A' && high <= 'F') || (high >= 'a' && high <= 'f')) {
                // Letters have low bits 1 to 6 ('A' and 'a' both end in 0x1, 'F' and 'f' in 0x6),
                // so adding 9 yields 10 to 15.
                highValue = (byte) ((byte) (high & 0xf) + 9);
            } else {
                highValue = 0;
            }
            char low = hex.charAt(i + 1);
            byte lowValue;
            if (low >= '0' && low <= '9') {
                lowValue = (byte) (low & 0xf);
            } else if ((low >= 'A' && low <= 'F') || (low >= 'a' && low <= 'f')) {
                lowValue = (byte) ((byte) (low & 0xf) + 9);
            } else {
                lowValue = 0;
            }
            // Combines the nibbles: "1F" gives high 1 and low 15, so 0x10 | 0x0F = 0x1F. "FF"
            // gives 0xFF, which is stored as byte -1.
            bytes[i / 2] = (byte) (highValue << 4 | lowValue);
        }
        return bytes;
    }

    /**
     * Chooses between local sensor authentication and a server round trip using the shared
     * LoginSession.fingerprintLogin flag. registerFinger and the keystore branch of
     * startFingerLogin set that flag to true, and startFingerLogin otherwise clears it. Both paths
     * set the auto-show flag before starting. The server path passes httpResultText on to
     * FingerResultCallback, together with the finger user id read from PassportUtilsKt.
     */
    public static void launchFingerVerify(BaseAccountActivity activity, String httpResultText) {
        if (LoginSession.LoginSessionHolder.instance.fingerprintLogin) {
            PassportPingback.sendSimpleAltPingback("pssdkhf-f");
            FingerLoginHelper.setFingerAutoShowDialog(true);
            TraceBuffer state = TraceBuffer.instance;
            FingerprintController.create(1, new FingerLoginFailCallback(activity, state)).startAuth(activity);
            return;
        }

        // Lite pages get the embedded pingback variant before the request is sent; other
        // activities send no pingback on this path.
        if (activity instanceof LiteAccountActivity) {
            PassportPingback.sendEmbedSimpleAltPingback("pssdkhf-f");
        }

        FingerLoginHelper.setFingerAutoShowDialog(true);
        PassportManager instance = PassportManager.getInstance();
        PassportSignHelper.requestWithCallback(PassportUtilsKt.getFingerUserId(), PassportManager.getInstance().isSecureLogin(),
                new FingerResultCallback(activity, instance, httpResultText));
    }

    public static void setLastRegionName(String string) {
        SessionHelper.putStringPref("LAST_REGION_NAME", string, "default_sharePreference");
    }

    /**
     * Prepares finger login on the service router held by the data store, then asks
     * FingerLoginHelper. The cast assumes SessionHelper.getDataStore() returns a PassportUiHandler
     * and throws ClassCastException otherwise.
     */
    public static boolean isFingerAvailable(Context context) {
        ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.prepareFingerLogin();
        return FingerLoginHelper.canUseFingerLogin();
    }

    /**
     * Starts a PluginDownloader only when url, md5 and fileName are all non-empty. A null
     * updateInfo returns at once, and any exception from construction or start is logged, not
     * thrown. Whether a download is wanted at all is decided separately by isDownloadNeeded.
     */
    public static void startPluginDownload(Context context, UpdateInfo updateInfo, PluginInfo pluginInfo) {
        if (updateInfo == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(updateInfo.url) && !TextUtils.isEmpty(updateInfo.md5) && !TextUtils.isEmpty(updateInfo.fileName)) {
                new PluginDownloader(context, updateInfo, pluginInfo).start();
            }
        } catch (Throwable th) {
            th.printStackTrace();
            Logger2 logger2 = Logger2.instance;
            if (logger2 != null) {
                logger2.log(th, 1, "IFactory", "dDownload()");
            }
        }
    }

    /**
     * Returns null for a null context, when the plugin file is absent, or when TaskExecutor
     * throws. The absence check in isPluginDownloaded may also clean stale files. A non-null
     * loader still has to pass isPluginLoaded before classes are taken from it.
     */
    public static PluginClassLoader createPluginClassLoader(Context context, PluginInfo pluginInfo) {
        PluginClassLoader loader = null;
        if (context == null) {
            return null;
        }
        try {
            if (isPluginDownloaded(context, pluginInfo)) {
                loader = TaskExecutor.instance.createClassLoader(context, pluginInfo);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            Logger2 logger2 = Logger2.instance;
            if (logger2 != null) {
                logger2.log(th, 1, "IFactory", "gIns1");
            }
        }
        return loader;
    }

    /**
     * Initialises the service router, then returns its isQqAvailable answer for the context. Like
     * isFingerAvailable, it casts the data store to PassportUiHandler.
     */
    public static boolean prepareFingerSensor(Context context) {
        ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.initialize();
        return ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.isQqAvailable(context);
    }

    /**
     * Invokes a method by name on target and returns its result. It returns null on any failure:
     * null target, missing method, wrong arguments or a throwing method. Only an exception thrown
     * by the method itself (InvocationTargetException) is logged, under the target's class name;
     * lookup failures vanish without a log.
     */
    public static Object invokeDeclaredMethod(Object target, String methodName, Class[] paramTypes, Object[] args) {
        Object result = null;
        Class targetClass;
        try {
            targetClass = target.getClass();
        } catch (Throwable th) {
            th.printStackTrace();
            return result;
        }
        try {
            // getDeclaredMethod searches only the runtime class itself, so a method inherited from
            // a superclass is not found and the call returns null.
            Method declaredMethod = targetClass.getDeclaredMethod(methodName, paramTypes);
            if (!declaredMethod.isAccessible()) {
                declaredMethod.setAccessible(true);
            }
            result = declaredMethod.invoke(target, args);
        } catch (Throwable th) {
            try {
                if (th instanceof InvocationTargetException) {
                    ExceptionLogger.log(((InvocationTargetException) th).getTargetException(), targetClass.getName(), "invokeMethod " + methodName);
                }
            } catch (Throwable ignored) {
            }
        }
        return result;
    }

    public static void reportLoginError(String code, String message) {
        LoginSession.LoginResultListener listener = LoginSession.LoginSessionHolder.instance.loginResultListener;
        if (listener != null) {
            listener.onLoginError(code, message);
        }
    }

    /**
     * Current time in milliseconds with the second-to-last digit replaced by the debuggable flag.
     */
    public static String buildTimestamp() {
        // Example: a clock value ending in ...123 becomes ...113 on a debuggable build and ...103
        // otherwise, keeping the same length. On failure the error is logged and the unmodified
        // clock string is returned, because result was assigned before the splice.
        String result = null;
        try {
            result = String.valueOf(System.currentTimeMillis());
            String wrapper = !DeviceUtils.isDebuggable() ? "0" : "1";
            int length = result.length();
            result = result.substring(0, length - 2) + wrapper + result.substring(length - 1);
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2 logger2 = Logger2.instance;
            if (logger2 != null) {
                logger2.log(e, 1, "CI", "TS");
            }
        }
        return result;
    }

    /**
     * Uses the same existence test as isPluginDownloaded but returns the absolute path of the
     * versioned plugin file. It returns null when the plugin directory or the file is missing, or
     * when an exception occurs.
     */
    public static String getDownloadedPath(Context context, PluginInfo pluginInfo) {
        try {
            String pluginDir = PathHelper.getPluginDir(context);
            if (!new File(pluginDir).exists()) {
                return null;
            }
            String pluginPath = PathHelper.getPluginPath(context, pluginInfo.getName(), pluginInfo.version);
            File file = new File(pluginPath);
            if (file.exists()) {
                return file.getAbsolutePath();
            }
            // A missing file for this name and version triggers PathHelper.cleanStale before
            // absence is reported, so a query can delete files on disk as a side effect.
            PathHelper.cleanStale(context, file, pluginInfo);
            return null;
        } catch (Throwable th) {
            th.printStackTrace();
            Logger2 logger2 = Logger2.instance;
            if (logger2 != null) {
                logger2.log(th, 1, "IFactory", "isdowned");
            }
            return null;
        }
    }

    /**
     * Checks the plugin directory first, then the file for the plugin's name and version; any
     * exception counts as not downloaded. createPluginClassLoader relies on this check before
     * building a loader.
     */
    public static boolean isPluginDownloaded(Context context, PluginInfo pluginInfo) {
        try {
            String pluginDir = PathHelper.getPluginDir(context);
            if (!new File(pluginDir).exists()) {
                return false;
            }
            String pluginPath = PathHelper.getPluginPath(context, pluginInfo.getName(), pluginInfo.version);
            File file = new File(pluginPath);
            if (file.exists()) {
                return true;
            }
            PathHelper.cleanStale(context, file, pluginInfo);
            return false;
        } catch (Throwable th) {
            th.printStackTrace();
            Logger2 logger2 = Logger2.instance;
            if (logger2 != null) {
                logger2.log(th, 1, "IFactory", "isdowned");
            }
            return false;
        }
    }

    /**
     * Sends an SMS request of type 33 for the phone number stored for finger login, with the
     * session secret and ptid. SmsVerifyCallback receives the same phone, secret and type.
     * sendSmsFinger and sendRegisterRequest use type 32 instead.
     */
    public static void startFingerRegister(BaseAccountActivity basePersPage, String ptid) {
        String sessionId = SessionHelper.getUserSecret();
        String phone = PassportUtilsKt.getFingerPhoneNum();
        PassportManager.getInstance().sendWithSms(33, phone, sessionId, ptid, new SmsVerifyCallback(basePersPage, phone, sessionId, 33, false, true, "", null));
    }

    /**
     * MD5 hex of "process:trimmedKey:extra", where trimmedKey drops the last three characters of
     * key. For example, key "abcdef" with extra "x" in process "p" hashes "p:abc:x". A key shorter
     * than three characters, or null, makes substring throw; the method logs it and returns null.
     */
    public static String getCacheKey(Context context, String key, String extra) {
        String result;
        try {
            result = md5Hex(DeviceUtil.getProcessName(context) + ":" + key.substring(0, key.length() - 3) + ":" + extra);
        } catch (Throwable th) {
            th.printStackTrace();
            Logger2 logger2 = Logger2.instance;
            if (logger2 != null) {
                logger2.log(th, 1, "CI", "Sco");
            }
            result = null;
        }
        return result;
    }

    /**
     * Logs the raw response and, when cb is non-null, always calls onSuccess. A parsable response
     * gives a JSONObject, while null or unparsable text gives null after logging. Failure is
     * therefore signalled only by a null argument, never by another callback method.
     */
    public static void handleCuccResponse(Callback<JSONObject> cb, String response) {
        LogUtil.log("CUCCLogin", response);
        if (cb != null) {
            JSONObject jSONObject = null;
            try {
                if (response != null) {
                    jSONObject = new JSONObject(response);
                }
            } catch (JSONException e2) {
                PluginUtils.logException(e2);
            }
            cb.onSuccess(jSONObject);
        }
    }

    /**
     * Sends a login code to phoneTemp with type 1 for secure login and 2 otherwise.
     * FingerSetupListener keeps the activity, original page and countdown handler for the reply.
     */
    public static void startFingerSetup(BaseAccountActivity activity, String phoneTemp, BaseAccountPage originPage, CountdownHandler countdownHelper) {
        FingerSetupListener listenermy = new FingerSetupListener(activity, originPage, countdownHelper);
        int pn = PassportManager.getInstance().isSecureLogin() ? 1 : 2;
        PassportManager.getInstance().sendLoginCode(phoneTemp, pn, listenermy);
    }

    /**
     * Streams the file through MD5 in 2 KB chunks and returns the hex from HttpHelper.toHex. Empty
     * paths, directories and missing files return null, as does any read error after it is logged.
     * Once opened, the stream is closed in the finally block on every path.
     */
    public static String fileMd5(String path) {
        FileInputStream stream = null;
        try {
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            File file = new File(path);
            if (!file.isFile() || !file.exists()) {
                return null;
            }
            byte[] buffer = new byte[2048];
            MessageDigest digest = MessageDigest.getInstance("MD5");
            stream = new FileInputStream(file);
            while (true) {
                int read = stream.read(buffer);
                if (read == -1) {
                    break;
                }
                digest.update(buffer, 0, read);
            }
            return HttpHelper.toHex(digest.digest());
        } catch (Throwable th) {
            th.printStackTrace();
            Logger2 logger2 = Logger2.instance;
            if (logger2 != null) {
                logger2.log(th, 1, "MD5", "gfm");
            }
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger2 logger2 = Logger2.instance;
                    if (logger2 != null) {
                        logger2.log(e, 1, "MD5", "gfm");
                    }
                }
            }
        }
    }

    /**
     * Requests an access code with the operator app id and key from OperatorConfig;
     * UnicomPrefetchListener carries cb for the asynchronous result. Only a synchronous exception
     * here is turned into an immediate null result.
     */
    public static void tryGetUnicomMobile(Context context, Callback<JSONObject> cb) {
        try {
            UniAuthHelper.getInstance(context).getAccesscode(OperatorConfig.instance.getKeys().cuccAppId, OperatorConfig.instance.getKeys().cuccAppKey,
                new UnicomPrefetchListener(cb));
        } catch (Exception e) {
            LogUtil.logFormat("CUCCLogin", "getMobilePhone:%s", e.getMessage());
            // Passing "" rather than null still ends in onSuccess(null): new JSONObject("") throws
            // JSONException, which handleCuccResponse logs before delivering null.
            handleCuccResponse(cb, "");
        }
    }

    /**
     * Returns the first proxy the default ProxySelector picks for a fixed HTTP URI, but only when
     * hasSimPermission is true. A null or empty list, a null first entry or a DIRECT proxy all
     * yield null. Errors also yield null; they are reported to ErrorReporter rather than thrown.
     */
    public static Proxy getProxy(Context context) {
        Proxy proxy = null;
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            URI uri = new URI("http://restapi.amap.com");
            if (hasSimPermission(context)) {
                try {
                    List<Proxy> list = ProxySelector.getDefault().select(uri);
                    Proxy selected;
                    if (list == null || list.isEmpty() || (selected = list.get(0)) == null
                            || selected.type() == Proxy.Type.DIRECT) {
                        selected = null;
                    }
                    proxy = selected;
                } catch (Throwable th) {
                    ErrorReporter.report(th, "pu", "gpsc");
                }
            }
        } catch (Throwable th) {
            ErrorReporter.report(th, "pu", "gp");
        }
        return proxy;
    }

    /**
     * Exchanges accessCode for a token with the configured operator id and key. Any synchronous
     * exception delivers null to cb at once through handleCuccResponse.
     */
    public static void requestCuccToken(Context context, String accessCode, final Callback<JSONObject> cb) {
        try {
            UniAuthHelper.getInstance(context).getToken(OperatorConfig.instance.getKeys().cuccAppId, OperatorConfig.instance.getKeys().cuccAppKey, accessCode,
                new UnicomAuthListener(cb));
        } catch (Exception e) {
            handleCuccResponse(cb, null);
        }
    }

    /**
     * Queues a PluginRollbackTask on TaskExecutor's executor and returns at once. Only a failure
     * to submit is caught here, not failures inside the task.
     */
    public static void rollbackPlugin(Context context, String pluginId) {
        try {
            TaskExecutor.instance.executor().submit(new PluginRollbackTask(context, pluginId));
        } catch (Throwable th) {
            th.printStackTrace();
            Logger2 logger2 = Logger2.instance;
            if (logger2 != null) {
                logger2.log(th, 1, "InstanceFactory", "rollBack");
            }
        }
    }

    /**
     * Begins finger registration. Below API 24 it finishes a finger login activity, shows a
     * failure toast and stops. Otherwise it marks the session as a fingerprint flow and clears the
     * stored device id and the LoginInfo trace. It then sends the keystore pre-registration
     * request with the auth cookie and ptid. KeystoreRegisterCallback continues into
     * FingerKeystoreCallback with the page and countdown handler.
     */
    public static void registerFinger(BaseAccountActivity activity, String ptid, BaseAccountPage page, CountdownHandler handler) {
        if (Build.VERSION.SDK_INT < 24) {
            if (activity instanceof PassportFingerLoginActivity) {
                activity.finish();
            }
            ToastUtils.showToast(activity, R.string.psdk_finger_set_failed);
            LogUtil.log("FingerLoginHelper ", "sdk version is lower than android N");
            return;
        }
        // Set before the request so that launchFingerVerify takes the local sensor path for this
        // flow.
        LoginSession.LoginSessionHolder.instance.fingerprintLogin = true;
        activity.showLoading(null);
        FingerKeystoreCallback initCallback = new FingerKeystoreCallback(activity, page, handler);
        PassportManager manager = PassportManager.getInstance();
        // Emptied before the request so that no id from an earlier flow is still held when
        // submitVerifyCode or submitVerifyCodeFingerprint read deviceId at submit time.
        manager.deviceId = "";
        String authCookie = SessionHelper.getAuthcookie();
        LoginInfo trace = LoginInfo.instance;
        trace.clear();
        if (!PassportUtils.isEmptyOrNull("pfg_iqiyi_keystore")) {
            trace.userName = "pfg_iqiyi_keystore";
        }
        trace.token = "ks_init.action";
        PassportPingback.sendVerifyBegin("");
        HttpRequest request = SessionHelper.getProxy(IPassportApi.class).preRegIqiyiKeystore(authCookie, ptid);
        request.callback = new KeystoreRegisterCallback(manager, trace, initCallback);
        SessionHelper.getNetworkExecutor().sendRequest(request);
    }

    /**
     * True only when all four conditions hold: the update info matches the plugin, the SDK level
     * lies within minSdk..maxSdk inclusive, PathHelper.isNetworkAllowed accepts the current
     * network for the wifiOnly setting, and that version is not already present. A null updateInfo
     * makes wifiOnly false. Any exception, including one from reading a null updateInfo, is logged
     * and gives false.
     */
    public static boolean isDownloadNeeded(Context context, UpdateInfo updateInfo, PluginInfo pluginInfo) {
        boolean wifiOnly = updateInfo != null && updateInfo.wifiOnly;
        try {
            if (PathHelper.matches(pluginInfo, updateInfo)) {
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= updateInfo.minSdk && sdkInt <= updateInfo.maxSdk && PathHelper.isNetworkAllowed(context, wifiOnly)
                        && !PathHelper.isDownloaded(context, updateInfo, pluginInfo)) {
                    // Older versions of the plugin are deleted before true is returned, so this
                    // check changes disk state even if the caller then never downloads.
                    PathHelper.deleteOldVersions(context, pluginInfo.getName());
                    return true;
                }
            }
            return false;
        } catch (Throwable th) {
            th.printStackTrace();
            Logger2 logger2 = Logger2.instance;
            if (logger2 != null) {
                logger2.log(th, 1, "dDownLoad", "isNeedDownload()");
            }
            return false;
        }
    }

    /**
     * Builds, styles and returns a dialog that touching outside cannot close; it is not shown
     * here. newDialogBuilder wraps both button listeners in DismissThenCallbackListener.
     */
    public static Dialog createConfirmDialog(Activity activity, String title, String showString, String acceptText, View.OnClickListener acceptClickListener, String rejectText, View.OnClickListener rejectClickListener) {
        CustomDialog.CustomDialogBuilder builder = newDialogBuilder(activity, title, showString, acceptText, acceptClickListener, rejectText, rejectClickListener);
        PassportUtilsKt.applyDialogStyle(builder);
        Dialog showDialog = builder.create();
        if (!PassportUtils.isEmptyOrNull(null)) {
            PassportPingback.sendSimpleAltPingback(null);
        }
        showDialog.setCanceledOnTouchOutside(false);
        return showDialog;
    }

    /**
     * Decides whether to start finger registration guidance after a login, finishing aty on every
     * exit when finish is true. Guidance runs only when three things hold: the guide is enabled,
     * the guide interval has passed (isFingerGuideDue), and the login is not one that has its own
     * callback.
     */
    public static void guideFingerAfterLogin(Activity aty, boolean finish) {
        passport.login.LoginSession userInfo = passport.login.LoginSession.InstanceHolder.instance;
        // The first call only enables the guide for later calls and finishes the activity, as
        // every other exit does.
        if (!userInfo.fingerGuideEnabled) {
            userInfo.fingerGuideEnabled = true;
            finishIfNeeded(aty, finish);
            LogUtil.log("FingerLoginHelper ", "isGuideFingerAfterLogin return false");
            return;
        }
        if (!isFingerGuideDue()) {
            finishIfNeeded(aty, finish);
            LogUtil.log("FingerLoginHelper ", "guide register finger less than duration ,so return");
            return;
        }
        boolean hasCallback = true;
        int loginAction = LoginSession.LoginSessionHolder.instance.actionId;
        // Action ids 7, 17 and 30 count as having a callback. For any other id, a
        // LiteAccountActivity still counts when its intent's actionid extra is 17 (default 1). For
        // example, session action 5 with intent actionid 17 skips guidance, while actionid 1 goes
        // on to guideRegister.
        if (loginAction != 7 && loginAction != 17 && loginAction != 30) {
            if (aty instanceof LiteAccountActivity) {
                Intent intent = aty.getIntent();
                if (intent == null || PassportUtils.getIntExtra(intent, "actionid", 1) != 17) {
                    hasCallback = false;
                }
            } else {
                hasCallback = false;
            }
        }
        if (hasCallback) {
            finishIfNeeded(aty, finish);
            LogUtil.log("FingerLoginHelper ", "login has callback so not register finger");
            return;
        }
        FingerLoginHelper.guideRegister();
        finishIfNeeded(aty, finish);
        LogUtil.log("FingerLoginHelper ", "login not macth finger, so not guide");
    }

    /**
     * Ready means a loader object exists, its inner loader is set and its ready flag is true; null
     * counts as not loaded.
     */
    public static boolean isPluginLoaded(PluginClassLoader pluginClassLoader) {
        return pluginClassLoader != null && pluginClassLoader.loader != null && pluginClassLoader.ready;
    }

    /**
     * Like createConfirmDialog, but it turns dismissOnClick off after newDialogBuilder set it, so
     * button taps leave closing to the listeners. The pingback is sent only for a non-empty sname.
     */
    public static Dialog createConfirmDialogWithId(Activity activity, String title, String content,
                                                  String positive, View.OnClickListener cancel, String negative, View.OnClickListener confirm, String sname) {
        CustomDialog.CustomDialogBuilder ab2 = newDialogBuilder(activity, title, content, positive, cancel, negative, confirm);
        PassportUtilsKt.applyDialogStyle(ab2);
        ab2.dismissOnClick = false;
        Dialog showDialog = ab2.create();
        if (!PassportUtils.isEmptyOrNull(sname)) {
            PassportPingback.sendSimpleAltPingback(sname);
        }
        showDialog.setCanceledOnTouchOutside(false);
        return showDialog;
    }

    /**
     * The finger plugin is not installed, so finger login is disabled; always returns false.
     */
    public static boolean downloadPluginIfNeeded(Context context, boolean usePreload) {
        return FingerLoginHelper.disableFingerLoginSilently();
    }

    /**
     * Digests the whole array in one update with the named algorithm. An unknown algorithm or null
     * input is logged and returns null.
     */
    public static byte[] digestBytes(byte[] bArr, String algorithm) {
        byte[] result;
        try {
            MessageDigest instance = MessageDigest.getInstance(algorithm);
            instance.update(bArr);
            result = instance.digest();
        } catch (Throwable th) {
            th.printStackTrace();
            Logger2 logger2 = Logger2.instance;
            if (logger2 != null) {
                logger2.log(th, 1, "MD5", "gmb");
            }
            result = null;
        }
        return result;
    }

    /**
     * Only finishes the activity, and only when guideFingerAfterLogin has already enabled the
     * finger guide.
     */
    public static void showFingerGuide(Activity aty) {
        if (passport.login.LoginSession.InstanceHolder.instance.fingerGuideEnabled) {
            finishIfNeeded(aty, true);
        }
    }

    /**
     * Without an actionCallback, this packs phone, area code, email and page action into a bundle
     * and dispatches result code 6008.
     */
    public static void openVerifyPage(AnimationAwareActivity activity, String phoneNumber, String areaCode, String email, int pageAction,
            ActionCallback actionCallback) {
        if (actionCallback != null) {
            // A non-null actionCallback skips the page and must be a DefaultCallback; any
            // other implementation throws ClassCastException.
            VerifyNavigator.onVerifySuccess(((DefaultCallback) actionCallback).fragment);
        } else {
            Bundle bundle = StringUtils.bundleOf("phoneNumber", phoneNumber, "areaCode", areaCode);
            bundle.putString("email", email);
            bundle.putInt("page_action_vcode", pageAction);
            int uiAction;
            // page_action_vcode is translated into UI_ACTION: 2 gives 203, 11 gives 200, 7 gives
            // 204, 8 gives 201 and any other value 0.
            if (pageAction == 2) {
                uiAction = 203;
            } else if (pageAction == 11) {
                uiAction = 200;
            } else if (pageAction == 7) {
                uiAction = 204;
            } else if (pageAction == 8) {
                uiAction = 201;
            } else {
                uiAction = 0;
            }
            bundle.putInt("UI_ACTION", uiAction);
            activity.dispatchResultCode(6008, true, true, bundle);
        }
    }

    /**
     * Dispatches result 6100 with an empty areaName and security set to true. Its two flags are
     * false, whereas openVerifyPage dispatches 6008 with both true.
     */
    public static void openSecurityPhonePage(BaseAccountActivity activity, String phoneNumber, String areaCode) {
        Bundle bundle = StringUtils.bundleOf("phoneNumber", phoneNumber, "areaCode", areaCode);
        bundle.putString("areaName", "");
        bundle.putBoolean("security", true);
        activity.dispatchResultCode(6100, false, false, bundle);
    }

    /**
     * On a VerifyCodePage with a countdown handler, message 2 is posted to the handler and the
     * failure is shown inline. Any other page, or a null handler, gets the sign-in-failed dialog
     * and a login-failed pingback. showFingerAuthFailed takes the second path by passing nulls.
     */
    public static void onFingerAuthFailed(BaseAccountActivity activity, BaseAccountPage page, CountdownHandler handler, String code, String message) {
        if (page instanceof VerifyCodePage && handler != null) {
            VerifyCodePage verifyCodePage = (VerifyCodePage) page;
            handler.sendEmptyMessage(2);
            verifyCodePage.showVerifyFailed(message, code);
        } else {
            PassportUtilsKt.showSignInFailedDialogAndLog(activity, message, new FingerDismissListener(activity));
            PassportPingback.sendLoginFailed("");
        }
    }

    /**
     * Same logic as handleCuccResponse under its own log tag. A parsable response gives a
     * JSONObject, null or bad JSON gives onSuccess(null), and a null callback means it only logs.
     */
    public static void handleCtccResponse(Callback<JSONObject> callback, String response) {
        LogUtil.log("CTCCLogin--->", response);
        if (callback != null) {
            JSONObject object = null;
            try {
                if (response != null) {
                    object = new JSONObject(response);
                }
            } catch (JSONException e) {
                PluginUtils.logTaggedException("CTCCLogin--->", e);
            }
            callback.onSuccess(object);
        }
    }

    /**
     * Wraps uafResponse as the single field of a JSON object, e.g. {"uafResponse":"abc"}. It then
     * confirms the finger login with the stored deviceId and type 1 for secure login or 2
     * otherwise.
     */
    public static void requestFingerLogin(BaseAccountActivity activity, String uafResponse, String userId, BaseAccountPage page,
            CountdownHandler handler) {
        Map<String, String> map = new HashMap<>();
        map.put("uafResponse", uafResponse);
        String body = new JSONObject(map).toString();
        FingerLoginSuccessCallback callback = new FingerLoginSuccessCallback(activity, page, handler);
        int type = PassportManager.getInstance().isSecureLogin() ? 1 : 2;
        String deviceId = PassportManager.getInstance().deviceId;
        PassportManager.getInstance().confirmFingerLogin(deviceId, userId, type, body, callback);
    }

    /**
     * Fills a CustomDialog builder with the title, the message and both buttons, wraps each
     * listener in DismissThenCallbackListener, and turns dismissOnClick on. Callers style the
     * builder and call create themselves.
     */
    public static CustomDialog.CustomDialogBuilder newDialogBuilder(Activity activity, String title, String showString, String acceptText, View.OnClickListener acceptClickListener, String rejectText, View.OnClickListener rejectClickListener) {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
        builder.title = title;
        builder.message = showString;
        DismissThenCallbackListener positiveListener = new DismissThenCallbackListener(acceptClickListener);
        builder.positiveText = acceptText;
        builder.positiveListener = positiveListener;
        DismissThenCallbackListener negativeListener = new DismissThenCallbackListener(rejectClickListener);
        builder.negativeText = rejectText;
        builder.negativeListener = negativeListener;
        builder.dismissOnClick = true;
        return builder;
    }

    /**
     * Initialises the operator SDK with the configured id and secret before each pre-code request.
     * Only IllegalArgumentException is caught, and it becomes onSuccess(null); other runtime
     * exceptions reach the caller.
     */
    public static void requestCtccPreCode(Context context, Callback<JSONObject> callback) {
        try {
            CtAuth.getInstance().init(context, OperatorConfig.instance.getKeys().ctccAppId, OperatorConfig.instance.getKeys().ctccAppSecret, null);
            CtAuth.getInstance().requestPreCode(null, new TelecomPrefetchListener(callback));
        } catch (IllegalArgumentException e) {
            PluginUtils.logTaggedException("CTCCLogin--->", e);
            handleCtccResponse(callback, null);
        }
    }

    /**
     * auth_type of the last environment check held by the login session, 0 when none is held.
     */
    private static int getEnvAuthType() {
        config.CheckEnvResult envResult = LoginSession.LoginSessionHolder.instance.getAccountInfo();
        return envResult != null ? envResult.authType : 0;
    }

    /**
     * Translates a UI action id into the code sent with getVerifyCode. A positive result from
     * PassportUtilsKt.mapLoginType overrides the table. Otherwise, for example, 1 and 10 give 22,
     * 130 and 132 give 32, and unlisted ids give 3, the same as action 2.
     */
    public static int toActionCode(int action) {
        int customCode = PassportUtilsKt.mapLoginType(action);
        if (customCode > 0) {
            return customCode;
        }
        switch (action) {
            case 1:
                return 22;
            case 2:
                return 3;
            case 3:
                return 18;
            case 130:
            case 132:
                return 32;
            case 141:
                return 33;
            case 6:
                // Action 6 depends on the session login type: "1" gives 25, and anything else,
                // including null, gives 24.
                if ("1".equals(LoginSession.LoginSessionHolder.instance.loginType)) {
                    return 25;
                }
                return 24;
            case 7:
                return 4;
            case 8:
                return 2;
            case 9:
                // Action 9 depends on the auth_type of the held environment check: 2 gives 28, 3
                // gives 29, 1 or 5 give 24, and 4 gives 30. Anything else, including 0 when no
                // check is held, gives 26.
                if (getEnvAuthType() == 2) {
                    return 28;
                }
                if (getEnvAuthType() == 3) {
                    return 29;
                }
                if (getEnvAuthType() != 1 && getEnvAuthType() != 5) {
                    if (getEnvAuthType() == 4) {
                        return 30;
                    }
                    return 26;
                }
                return 24;
            case 10:
                return 22;
            case 11:
                return 6;
            case 12:
                return 5;
            case 13:
                return 32;
            case 14:
                return 33;
            case 15:
                return 34;
            case 16:
                return 35;
            case 17:
                return 36;
            case 18:
            case 19:
                return 50;
            case 20:
            case 21:
                return 51;
            default:
                return 3;
        }
    }

    /**
     * With no phone given, the user info is reloaded with the auth cookie and
     * BindPhoneRefreshCallback finishes the flow. Otherwise the cached user info is updated and
     * saved locally and onBindPhoneSuccess runs at once, with no network call.
     */
    public static void onPhoneBound(AnimationAwareActivity activity, String phone, boolean isBind) {
        PassportUtils.hideKeyboard(activity);
        if (PassportUtils.isEmptyOrNull(phone)) {
            SessionHelper.loadWithCallback(SessionHelper.getAuthcookie(), new BindPhoneRefreshCallback(activity, isBind));
        } else {
            UserInfo2 user = SessionHelper.getCurrentUserInfo();
            user.loginResponse.phone = phone;
            user.loginResponse.countryCode = phone;
            SessionHelper.saveUserInfo(user, false);
            onBindPhoneSuccess(activity, isBind);
        }
    }

    public static void confirmFingerRegister(BaseAccountActivity activity, String uafResponse, BaseAccountPage page, CountdownHandler handler) {
        FingerSetResultCallback callback = new FingerSetResultCallback(activity, page, handler);
        // The signed uafResponse goes to uaf/set.action, type 1 for secure login and 2 otherwise.
        int type = PassportManager.getInstance().isSecureLogin() ? 1 : 2;
        PassportManager.getInstance().setLoginFinger(type, uafResponse, 1, callback);
    }

    /**
     * Same initialise-then-request pattern as requestCtccPreCode; the access code is masked in the
     * log, and only IllegalArgumentException becomes onSuccess(null).
     */
    public static void requestCtccToken(Context context, String accessCode, Callback<JSONObject> callback) {
        try {
            CtAuth.getInstance().init(context, OperatorConfig.instance.getKeys().ctccAppId, OperatorConfig.instance.getKeys().ctccAppSecret, null);
            LogUtil.logFormat("CTCCLogin--->", "accessCode:%s", "***");
            CtAuth.getInstance().requestNetworkAuth(accessCode, null, new TelecomAuthListener(callback));
        } catch (IllegalArgumentException e) {
            LogUtil.logFormat("CTCCLogin--->", "login:%s", e.getMessage());
            handleCtccResponse(callback, null);
        }
    }

    /**
     * Parses a text message made of a start line and header lines. The start line needs at least
     * two space-separated tokens (keyword and AOP version), plus a status for replies. The "name:
     * value" header lines follow and are handed to the message's parse. Structural problems found
     * before a message object exists throw ProtocolException; later ones throw
     * ErrorDetailException carrying the partly built message.
     */
    public static ProtocolMessage parseMessage(byte[] bytes) throws ErrorDetailException, ProtocolException {
        String[] lines = new String(bytes).split("\n");
        // Bytes are decoded with the platform default charset and split on \n only. Header lines
        // written by appendHeader end in \r\n, and trim removes the trailing \r later. A lone
        // start line is rejected even with a trailing newline, because split drops trailing empty
        // strings.
        if (lines.length <= 1) {
            throw new ProtocolException(ErrorCode.MESSAGE_LENGTH_ERROR);
        }
        // skip leading blank lines; index ends one past the start line
        int index;
        int next;
        for (index = 0; index < lines.length; index = next) {
            next = index + 1;
            if (lines[index].trim().length() != 0) {
                index = next;
                break;
            }
        }
        // If every line is blank, index ends at lines.length and the last blank line is split
        // here, giving fewer than two tokens and HEADER_FORMAT_ERROR.
        String[] startLine = lines[index - 1].split(" ");
        if (startLine.length <= 1) {
            throw new ProtocolException(ErrorCode.HEADER_FORMAT_ERROR);
        }
        startLine[0] = startLine[0].toUpperCase();
        // The keyword is upper-cased first, so "register" and "REGISTER" both parse. The enum
        // ordinal, not the constant, picks the class: 0 gives PassMessage, 1 ReplyMessage, 2
        // RegisterMessage, and anything else KEYWORD_ERROR. Reordering MessageType therefore
        // changes this mapping.
        int ordinal = parseMessageType(startLine[0]).ordinal();
        BaseProtocolMessage message;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new ProtocolException(ErrorCode.KEYWORD_ERROR);
                }
                message = new RegisterMessage();
            } else {
                message = new ReplyMessage();
            }
        } else {
            message = new PassMessage();
        }
        // The version token must start with AOP/ and be at least seven characters long, so
        // "AOP/1.0" passes and "AOP/1" fails with VERSION_ERROR.
        if (startLine[1] == null || !startLine[1].startsWith("AOP/")) {
            throw new ErrorDetailException(message, ErrorCode.KEYWORD_ERROR);
        }
        if (startLine[1].length() < 7) {
            throw new ErrorDetailException(message, ErrorCode.VERSION_ERROR);
        }
        // Every dot-separated part after AOP/ must be all digits. "1.0.2" passes, while "1.x" and
        // "1..0" fail because "x" and the empty part do not match. A trailing dot passes because
        // split drops trailing empty strings.
        String[] versionParts = startLine[1].substring(4).split("\\.");
        boolean numeric = true;
        for (String part : versionParts) {
            if (!part.matches("\\d+")) {
                numeric = false;
                break;
            }
        }
        if (!numeric) {
            throw new ErrorDetailException(message, ErrorCode.VERSION_ERROR);
        }
        if (message.getType() == MessageType.RSP) {
            if (startLine.length < 3) {
                throw new ErrorDetailException(message, ErrorCode.HEADER_FORMAT_ERROR);
            }
            ReplyMessage response = (ReplyMessage) message;
            // A reply keyword ends in RSP, and dropping those three letters gives the keyword
            // being answered. For example, REGISTERRSP yields REGISTER, which parseMessageType
            // maps to REG.
            response.replyType = parseMessageType(startLine[0].substring(0, startLine[0].length() - 3));
            response.version = startLine[1];
            // The third token is the status code looked up in ErrorCode, e.g. "200" gives OK. A
            // status with no matching constant is reported as HEADER_FORMAT_ERROR (401).
            try {
                ((ReplyMessage) message).setResult(ErrorCode.ofCode(startLine[2]));
            } catch (IllegalArgumentException e) {
                throw new ErrorDetailException(message, ErrorCode.HEADER_FORMAT_ERROR);
            }
            if (startLine.length > 3) {
                String reason = startLine[3];
            }
        } else if (message instanceof ReplyMessage) {
            ErrorCode code = ErrorCode.ofCode(startLine[2]);
            ((ReplyMessage) message).setResult(code);
        } else {
            message.version = startLine[1];
        }
        // Reads the headers after the start line. Blank lines are skipped wherever they appear, a
        // repeated name keeps its last value, and values are trimmed while names are not.
        HashMap<String, String> headers = new HashMap<>();
        for (; index < lines.length; index++) {
            String line = lines[index].trim();
            if (line.length() > 0) {
                // Each line must split on ": " into exactly two parts. "Length: 12" is accepted,
                // but "Length:12", or a value that itself contains ": ", throws
                // HEADER_FORMAT_ERROR.
                String[] pair = line.split(": ");
                if (pair == null || pair.length != 2) {
                    throw new ErrorDetailException(message, ErrorCode.HEADER_FORMAT_ERROR);
                }
                headers.put(pair[0], pair[1].trim());
            }
        }
        message.parse(headers);
        return message;
    }

    /**
     * Without secure login the callback fails at once with an empty code and message, and no
     * request is made. With secure login, a finger preset is requested for userId.
     */
    public static void checkFingerAccountStatus(AnimationAwareActivity activity, String userId, BaseAccountPage page, CountdownHandler handler) {
        FingerVerifyCallback callback = new FingerVerifyCallback(activity, page, handler);
        if (!PassportManager.getInstance().isSecureLogin()) {
            callback.onFailure("", "");
        } else {
            PassportManager.getInstance().presetFinger(userId, 1, 2, callback);
        }
    }

    public static void checkFingerDialog(AnimationAwareActivity activity) {
        shouldShowFingerDialog();
    }

    /**
     * Shows a loading state and starts finger login, clearing fingerprintLogin first. Only a
     * non-secure session whose finger type is 3 and that already holds a finger key takes the
     * keystore challenge path. That path sets the flag back to true, resets deviceId and the
     * LoginInfo trace, and sends the challenge request. Every other case falls through to
     * requestFingerLogin with type 1 for secure and 2 otherwise.
     */
    public static void startFingerLogin(BaseAccountActivity activity, boolean fromLite, String userId, String rpage, boolean autoFinish,
            boolean showDialog) {
        activity.showLoading(activity.getString(R.string.psdk_loading_wait));
        FingerLoginRequestCallback callback = new FingerLoginRequestCallback(activity, fromLite, rpage, autoFinish, showDialog);
        LoginSession session = LoginSession.LoginSessionHolder.instance;
        session.fingerprintLogin = false;
        boolean secureLogin = PassportManager.getInstance().isSecureLogin();
        if (!secureLogin) {
            int loginType = PassportUtilsKt.getFingerType();
            boolean keystoreReady = PassportSignHelper.hasFingerKey();
            if (loginType == 3 && keystoreReady) {
                LoginSession.LoginSessionHolder.instance.fingerprintLogin = true;
                PassportManager manager = PassportManager.getInstance();
                manager.deviceId = "";
                LoginInfo trace = LoginInfo.instance;
                trace.clear();
                trace.onUpdate("pverify");
                trace.setUserName("pfg_iqiyi_keystore");
                trace.setToken("ks_request.action");
                PassportPingback.sendVerifyBegin("");
                PassportPingback.initLogin("", "pfg_iqiyi_keystore");
                HttpRequest request = SessionHelper.getProxy(IPassportApi.class).preIqiyiKeystoreFingerLogin(userId);
                request.callback = new VerifyChallengeCallback(manager, callback);
                SessionHelper.getNetworkExecutor().sendRequest(request);
                return;
            }
        }
        int type = !secureLogin ? 2 : 1;
        PassportManager.getInstance().requestFingerLogin(userId, "", type, callback);
    }

    /**
     * Shows loading only when asked, then sends the token to the verify center.
     * ChallengeVerifyCallback carries phone, area code, rpage, email, action and actionCallback
     * for the next step. showFingerDialogSimple calls this with a null actionCallback.
     */
    public static void verifyChallenge(AnimationAwareActivity activity, String token, int action, String phone, String areaCode,
            String email, boolean showLoading, String rpage, ActionCallback actionCallback) {
        if (showLoading) {
            activity.showLoading(activity.getString(R.string.psdk_loading_wait));
        }
        core.app.vision.ar.util.PassportUtils.verifyCenterVerify2(token, new ChallengeVerifyCallback(activity, phone, areaCode, rpage, email, action, actionCallback));
    }

    /**
     * Builds the failure dialog. An empty message falls back to the sign-in-failed string, and a
     * non-null errorCode is appended in parentheses, so "Failed" with "E1" reads "Failed(E1)". The
     * OK button gets a ProblemClickListener for the code and extra, and a pingback is sent once
     * the dialog is created.
     */
    public static void showSignInFailedDialogAndLog(Activity activity, String showString, String errorCode, String extra, DialogInterface.OnDismissListener dismissListener) {
        if (PassportUtils.isEmptyOrNull(showString)) {
            showString = activity.getString(R.string.psdk_member_sign_in_failed);
        }
        if (errorCode != null) {
            showString = StringUtils.concat(showString, "(", errorCode, ")");
        }
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
        builder.message = showString;
        builder.setPositiveButton(R.string.psdk_btn_OK, new ProblemClickListener(errorCode, extra));
        PassportUtilsKt.applyDialogStyle(builder);
        Dialog showDialog = builder.create();
        showDialog.setCanceledOnTouchOutside(false);
        showDialog.setOnDismissListener(dismissListener);
        PassportPingback.sendSimpleAltPingback("psprt_pop");
    }

    /**
     * Same pattern without the error code. The button uses the exit-confirm string and a
     * DismissDialogListener.
     */
    public static void showSignInFailedDialog(Activity ctx, String messageString, DialogInterface.OnDismissListener listener) {
        if (PassportUtils.isEmptyOrNull(messageString)) {
            messageString = ctx.getString(R.string.psdk_member_sign_in_failed);
        }
        CustomDialog.CustomDialogBuilder ab2 = new CustomDialog.CustomDialogBuilder(ctx);
        ab2.message = messageString;
        ab2.setPositiveButton(R.string.psdk_multieditinfo_exit_y, new DismissDialogListener());
        PassportUtilsKt.applyDialogStyle(ab2);
        Dialog dialog = ab2.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(listener);
        PassportPingback.sendSimpleAltPingback("psprt_pop");
    }

    /**
     * Unlike createConfirmDialog, this skips applyDialogStyle. The accept button colour is set
     * from ThemeHolder's colorPrimary via PassportUtils.parseColorOrZero, and the pingback is sent
     * only for a non-empty sname.
     */
    public static void showConfirmDialogWithAlt(Activity activity, String title, String info, String btn1, View.OnClickListener listener1, String btn2, View.OnClickListener listener2, String sname) {
        String info2;
        if (PassportUtils.isEmptyOrNull(info)) {
            info2 = activity.getString(R.string.psdk_member_sign_in_failed);
        } else {
            info2 = info;
        }
        CustomDialog.CustomDialogBuilder ab2 = newDialogBuilder(activity, title, info2, btn1, listener1, btn2, listener2);
        ab2.positiveTextColor = PassportUtils.parseColorOrZero(ThemeHolder.instance.colors.colorPrimary);
        Dialog showDialog = ab2.create();
        if (!PassportUtils.isEmptyOrNull(sname)) {
            PassportPingback.sendSimpleAltPingback(sname);
        }
        showDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Variant with a title. The OK button carries a CloseDialogListener, and the caller's listener
     * runs on dismissal.
     */
    public static void showSignInFailedDialogWithDismiss(Activity context, String title, String messageString, DialogInterface.OnDismissListener listener) {
        if (PassportUtils.isEmptyOrNull(messageString)) {
            messageString = context.getString(R.string.psdk_member_sign_in_failed);
        }
        CustomDialog.CustomDialogBuilder ab2 = new CustomDialog.CustomDialogBuilder(context);
        ab2.title = title;
        ab2.message = messageString;
        ab2.setPositiveButton(R.string.psdk_btn_OK, new CloseDialogListener());
        PassportUtilsKt.applyDialogStyle(ab2);
        Dialog dialog = ab2.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(listener);
        PassportPingback.sendSimpleAltPingback("psprt_pop");
    }

    /**
     * The positive button always cancels through CancelDialogListener and never reaches listener.
     * listener is wired only to the negative button, and only when showNegative is true. Without
     * it the dialog has a single button and keeps the builder's default dismissOnClick.
     */
    public static Dialog createTipDialog(Activity activity, String title, String message, String positiveText, String negativeText,
            View.OnClickListener listener, boolean showNegative) {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
        builder.title = title;
        builder.message = message;
        CancelDialogListener cancelListener = new CancelDialogListener();
        builder.positiveText = positiveText;
        builder.positiveListener = cancelListener;
        if (showNegative) {
            DismissThenCallbackListener confirmListener = new DismissThenCallbackListener(listener);
            builder.negativeText = negativeText;
            builder.negativeListener = confirmListener;
            builder.dismissOnClick = true;
        }
        PassportUtilsKt.applyDialogStyle(builder);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Converts the DTO only when param, value and abtest are all non-null. If any of them is null,
     * the result is an experiment with three empty strings, never null.
     */
    @NotNull
    public static final Experiment toExperiment(@NotNull AbResultDto abResultDto) {
        String param = abResultDto.param;
        if (param != null) {
            String value = abResultDto.value;
            if (value != null) {
                String abtest = abResultDto.abtest;
                if (abtest != null) {
                    return new Experiment(param, value, abtest);
                }
            }
        }
        return new Experiment("", "", "");
    }

    /**
     * Requests a verify code. An empty calling aid is sent as "", and the extra token comes from
     * PassportManager. actionId is translated by toActionCode, e.g. 7 becomes 4, and 9 depends on
     * the environment auth type. Loading is shown only when autoLoad is set.
     */
    public static void showVerifyCodeFlow(AnimationAwareActivity basePersPage, String callerId, String aid, String eid,
                                          int actionId, boolean autoLoad, String verifyType, ActionCallback actionCallback) {
        if (autoLoad) {
            basePersPage.showLoading(basePersPage.getString(R.string.psdk_loading_wait));
        }
        String callingAidTemp = PassportManager.getInstance().callingAid;
        if (PassportUtils.isEmptyOrNull(callingAidTemp)) {
            callingAidTemp = "";
        }
        String extraToken = PassportManager.getInstance().extraToken;
        PassportManager.getInstance().getVerifyCode(callingAidTemp, callerId, aid, eid, extraToken, toActionCode(actionId),
                new VerifyCallback(basePersPage, aid, actionId, verifyType, eid, actionCallback));
    }

    /**
     * Reads from the push preferences file returned by getPreferences. A stored value of another
     * type makes SharedPreferences throw ClassCastException, which is not caught here, unlike in
     * getPrefsIntValue.
     */
    public static int getPushInt(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    /**
     * Scores a renderer of the family tested at the top into levels -2 to 2, using its
     * model-number prefix and the SDK level. Renderers outside that family, or unmatched models,
     * fall to the SDK-only scale at the end. Checks run in order, so a longer prefix must be
     * tested before a shorter one it contains.
     */
    public static int getAdrenoLevel(String renderer, int sdkInt) {
        if (renderer.contains("Adreno")) {
            if (renderer.contains("Adreno (TM) 2")) {
                return -2;
            }
            if (renderer.contains("Adreno (TM) 3")) {
                // Within the 3xx series, 30x and 32x models are rated -2 and the rest -1.
                if (!renderer.contains("Adreno (TM) 30") && !renderer.contains("Adreno (TM) 32")) {
                    return -1;
                }
                return -2;
            }
            if (renderer.contains("Adreno (TM) 4")) {
                return -1;
            }
            if (renderer.contains("Adreno (TM) 5")) {
                // The 50x check comes first, so e.g. a 505 is -1. A 54x gets 2 from API 24 on and
                // 1 before, and 53x and 51x models need API 23 to reach 0.
                if (renderer.contains("Adreno (TM) 50")) {
                    return -1;
                }
                if (renderer.contains("Adreno (TM) 54")) {
                    return sdkInt >= 24 ? 2 : 1;
                }
                if (renderer.contains("Adreno (TM) 53")) {
                    return sdkInt < 23 ? -1 : 0;
                }
                if (renderer.contains("Adreno (TM) 51")) {
                    if (renderer.contains("Adreno (TM) 510")) {
                        return -1;
                    }
                    if (renderer.contains("Adreno (TM) 512")) {
                        return sdkInt < 23 ? -1 : 0;
                    }
                    return sdkInt < 23 ? -1 : 0;
                }
                // Any other 5xx model scores 0 from API 24 on, and -1 before that.
                return sdkInt < 24 ? -1 : 0;
            }
            if (renderer.contains("Adreno (TM) 6")) {
                // 6xx models score 1 above API 24, -1 below API 23, and 0 for API 23 and 24.
                int level = 0;
                if (sdkInt > 24) {
                    level = 1;
                } else if (sdkInt < 23) {
                    level = -1;
                }
                return level;
            }
        }
        // SDK-only fallback: API 24 and up gives 0, 21 to 23 gives -1, and older levels give -2.
        // For example, an unknown renderer on API 22 scores -1.
        if (sdkInt >= 24) {
            return 0;
        } else if (sdkInt >= 21) {
            return -1;
        }
        return -2;
    }

    /**
     * Same kind of score, up to 1, for another renderer family, keyed by its model prefix, the SDK
     * level and a vendor flag derived from Build.HARDWARE. checkKirin enables one extra
     * hardware-prefix test for one model. Unmatched renderers use the fallback at the end.
     */
    public static int getMaliLevel(String renderer, int sdkInt, boolean checkKirin) {
        // The vendor flag is true when Build.HARDWARE contains either tested substring, and it
        // changes several results below. For example, T6 and T7 models score -1 on API 22+ with
        // the flag and -2 otherwise.
        boolean samsung = Build.HARDWARE.contains("exynos") || Build.HARDWARE.contains("samsung");
        if (renderer.contains("Mali-")) {
            if (renderer.contains("Mali-4") || renderer.contains("Mali-3") || renderer.contains("Mali-2")) {
                return -2;
            }
            if (renderer.contains("Mali-T6") || renderer.contains("Mali-T7")) {
                return samsung && sdkInt >= 22 ? -1 : -2;
            }
            if (renderer.contains("Mali-T8")) {
                if (renderer.contains("Mali-T82")) {
                    return samsung && sdkInt >= 22 ? -1 : -2;
                }
                if (renderer.contains("Mali-T88")) {
                    return !samsung || sdkInt < 23 ? -1 : 0;
                }
                return -1;
            }
            if (renderer.contains("Mali-G")) {
                if (renderer.contains("Mali-G51")) {
                    return -1;
                }
                if (renderer.contains("Mali-G71")) {
                    if (!samsung) {
                        // Without the vendor flag, this model scores one step higher when
                        // checkKirin is set and Build.HARDWARE starts with the tested prefix: 1
                        // instead of 0 on API 23+, and 0 instead of -1 below.
                        if (checkKirin && Build.HARDWARE.startsWith("hi3660")) {
                            return sdkInt < 23 ? 0 : 1;
                        }
                        return sdkInt < 23 ? -1 : 0;
                    }
                    return sdkInt < 24 ? 0 : 1;
                }
                if (renderer.contains("Mali-G72")) {
                    if (!samsung) {
                        if (sdkInt >= 24) {
                            return 1;
                        }
                        return sdkInt >= 23 ? 0 : -1;
                    }
                    return sdkInt < 24 ? 0 : 1;
                }
                if (renderer.contains("Mali-G7")) {
                    if (sdkInt >= 24) {
                        return 1;
                    }
                    return sdkInt >= 23 ? 0 : -1;
                }
            }
        }
        // Fallback: below API 21 gives -2, API 21 and 22 give -1, and API 23 and up give 0. This
        // differs from getAdrenoLevel, where API 23 alone still scores -1.
        if (sdkInt < 23) {
            return sdkInt >= 21 ? -1 : -2;
        }
        return 0;
    }

    /**
     * Shorthand for createConfirmDialog with no title, using the sign-in-failed string when the
     * message is empty.
     */
    public static Dialog createFailDialog(Activity activity, String message, String acceptText, View.OnClickListener acceptListener,
            String rejectText, View.OnClickListener rejectListener) {
        return createConfirmDialog(activity, null,
                PassportUtils.isEmptyOrNull(message) ? activity.getString(R.string.psdk_member_sign_in_failed) : message,
                acceptText, acceptListener, rejectText, rejectListener);
    }

    /**
     * Converts a ratio to a reduced fraction over 100, truncating to two decimals. For example,
     * 0.75 gives 75/100 then 3/4, 1.5 gives 150/100 then 3/2, and 0.333 gives 33/100. Zero and
     * negative input are returned unreduced. first holds the numerator, second the denominator.
     */
    public static IntPair toFraction(float number) {
        IntPair pair = new IntPair();
        pair.second = 100;
        pair.first = (int) (number * 100.0F);
        int max = pair.first;
        if (max >= pair.second) {
            max = pair.second;
        }
        int i = 2;
        // Trial division runs up to the smaller of numerator and denominator. After a successful
        // division, i is decremented so the ++ retries the same divisor and repeated factors are
        // removed. For example, 0.6 gives 60/100, then 30/50 and 15/25 by 2 twice, then 3/5 by 5.
        while (i <= max) {
            if (pair.first % i == 0 && pair.second % i == 0) {
                pair.first /= i;
                pair.second /= i;
                i--;
            }
            i++;
        }
        return pair;
    }

    /**
     * Finds the declared method by the runtime classes of args, mapping Integer, Boolean and
     * Double to their primitives. So a target taking int, boolean or double matches, but one
     * declared with Integer, Boolean or Double parameters does not, and Long or Float arguments
     * still look for the wrapper types. A null argument throws NullPointerException, and a missing
     * method throws NoSuchMethodException. Failures during the call itself return null, and only
     * exceptions thrown by the method are logged.
     */
    public static Object invokeMethod(Object target, Class<?> targetClass, String methodName, Object... args) throws NoSuchMethodException {
        Class[] paramTypes = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            paramTypes[i] = args[i].getClass();
            if (paramTypes[i] == Integer.class) {
                paramTypes[i] = int.class;
            }
            if (paramTypes[i] == Boolean.class) {
                paramTypes[i] = boolean.class;
            }
            if (paramTypes[i] == Double.class) {
                paramTypes[i] = double.class;
            }
        }
        Method declaredMethod = targetClass.getDeclaredMethod(methodName, paramTypes);
        if (!declaredMethod.isAccessible()) {
            declaredMethod.setAccessible(true);
        }
        Object result = null;
        try {
            result = declaredMethod.invoke(target, args);
        } catch (Throwable th) {
            try {
                if (th instanceof InvocationTargetException) {
                    ExceptionLogger.log(((InvocationTargetException) th).getTargetException(), "Reflect", "invokeMethod " + methodName);
                }
            } catch (Throwable ignored) {
            }
        }
        return result;
    }

    /**
     * Searches target's own runtime class and swallows every failure, including a missing method
     * or a null target, returning null.
     */
    public static Object invokeOnInstance(Object target, String methodName, Object... args) {
        Object result = null;
        try {
            result = invokeMethod(target, target.getClass(), methodName, args);
        } catch (Throwable ignored) {
        }
        return result;
    }

    /**
     * getField finds only public fields, including inherited ones, and the Class passed to get is
     * ignored for a static field. It throws if the class or field is missing.
     */
    public static Object getStaticField(String className, String fieldName) throws ClassNotFoundException, IllegalAccessException,
            NoSuchFieldException {
        Class targetClass = Class.forName(className);
        Field field = targetClass.getField(fieldName);
        field.setAccessible(true);
        return field.get(targetClass);
    }

    /**
     * Unlike invokeMethod, the caller supplies paramTypes explicitly, and every reflective
     * exception propagates, including InvocationTargetException from the invoked method.
     */
    public static Object invokeStaticMethod(String className, String methodName, Object[] args, Class<?>[] paramTypes) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method declaredMethod = Class.forName(className).getDeclaredMethod(methodName, paramTypes);
        if (!declaredMethod.isAccessible()) {
            declaredMethod.setAccessible(true);
        }
        return declaredMethod.invoke(null, args);
    }

    public static void showFingerInfoDialog(Activity activity, String title, String msg, View.OnClickListener negativeClick) {
        createFailDialog(activity, PassportUtils.isEmptyOrNull(title) ? activity.getString(R.string.psdk_member_sign_in_failed) : title,
                null, null, msg, negativeClick);
    }

    /**
     * Inflates a custom three-button dialog and fills the message, falling back to the
     * sign-in-failed string, and the button texts. Each button is wired through a different
     * wrapper holding the dialog. The dialog is shown at once and the popup pingback is sent.
     * Touching outside does not close it, but unlike showDualButtonDialog it does not call
     * setCancelable(false).
     */
    public static void showThreeButtonDialog(Activity context, String message, String messageLeft, View.OnClickListener leftListener, String buttonCenter, View.OnClickListener btnCenterListener, String buttonRight, View.OnClickListener btnRightListener) {
        Dialog dialog = new Dialog(context, R.style.psdk_Theme_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.psdk_confirm_dialog_pwd, null);
        TextView messageTv = (TextView) view.findViewById(R.id.tv_text);
        TextView messageTvLeft = (TextView) view.findViewById(R.id.tv_btn1);
        TextView messageTvCenter = (TextView) view.findViewById(R.id.tv_btn2);
        TextView messageTvRight = (TextView) view.findViewById(R.id.tv_btn3);

        if (PassportUtils.isEmptyOrNull(message)) {
            message = context.getString(R.string.psdk_member_sign_in_failed);
        }
        messageTv.setText(message);
        messageTvLeft.setText(messageLeft);
        messageTvCenter.setText(buttonCenter);
        messageTvRight.setText(buttonRight);

        messageTvLeft.setOnClickListener(new DismissForwardClickListener(dialog, leftListener));
        messageTvCenter.setOnClickListener(new DismissBeforeClickListener(dialog, btnCenterListener));
        messageTvRight.setOnClickListener(new DismissAfterClickListener(dialog, btnRightListener));

        dialog.setTitle(null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();

        PassportPingback.sendSimpleAltPingback("psprt_pop");
    }

    /**
     * Finishes only when asked to and the activity is non-null; guideFingerAfterLogin routes every
     * exit through it.
     */
    public static void finishIfNeeded(Activity aty, boolean finish) {
        if (finish && aty != null) {
            aty.finish();
        }
    }

    /**
     * Writes synchronously with commit, unlike the setPrefs helpers, whose commitEditor uses
     * apply.
     */
    public static void putPushLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).commit();
    }

    /**
     * Writes to the named private preferences file, and any failure is logged to ExceptionLogger
     * rather than thrown. setPrefsLongWithKey and setPrefsString follow the same pattern.
     */
    public static void setPrefsInt(Context context, String fileName, String key, int value) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
            editor.putInt(key, value);
            commitEditor(editor);
        } catch (Throwable th) {
            ExceptionLogger.log(th, "SpUtil", "setPrefsInt");
        }
    }

    public static void setPrefsLongWithKey(Context context, String fileName, String key, long value) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
            editor.putLong(key, value);
            commitEditor(editor);
        } catch (Throwable th) {
            ExceptionLogger.log(th, "SpUtil", "setPrefsLong");
        }
    }

    public static void setPrefsString(Context context, String fileName, String key, String value) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
            editor.putString(key, value);
            commitEditor(editor);
        } catch (Throwable th) {
            ExceptionLogger.log(th, "SpUtil", "setPrefsStr");
        }
    }

    /**
     * The parameter named preferenceKey is used as the file name and preferenceName as the key
     * within it.
     */
    public static void updatePrefsBoolean(Context context, String preferenceKey, String preferenceName, boolean value) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(preferenceKey, Context.MODE_PRIVATE).edit();
            editor.putBoolean(preferenceName, value);
            commitEditor(editor);
        } catch (Throwable th) {
            ExceptionLogger.log(th, "SpUtil", "updatePrefsBoolean");
        }
    }

    /**
     * Saves with apply, which updates the in-memory values at once and returns before the disk
     * write completes. A null editor is ignored.
     */
    @SuppressLint("NewApi")
    public static void commitEditor(SharedPreferences.Editor editor) {
        if (editor == null) {
            return;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        editor.apply();
    }

    /**
     * Walks the view tree depth-first, applying children before their parent, and calls apply on
     * every view that implements ApplyCallback.
     */
    public static void applyThemeRecursive(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                applyThemeRecursive(viewGroup.getChildAt(i));
            }
        }
        if (view instanceof ApplyCallback) {
            ((ApplyCallback) view).apply();
        }
    }

    /**
     * Only a solid ColorDrawable background is re-themed; other drawables and null are left alone.
     * Both theme colours are read on every call, and any colour actually applied must be parseable
     * by Color.parseColor, which throws otherwise.
     */
    public static void applyBackgroundColor(ViewGroup viewGroup) {
        Drawable background = viewGroup.getBackground();
        String backgroundColor = ((ThemeConfig) SessionHelper.getAccountCache()).getBackgroundColor();
        String darkBackgroundColor = ((ThemeConfig) SessionHelper.getAccountCache()).getDarkBackgroundColor();
        if (background instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) background;
            int color = colorDrawable.getColor();
            // -1 is 0xFFFFFFFF, opaque white, which becomes the theme background colour, while the
            // two dark greys become the dark theme colour. Each replacement happens only when the
            // matching theme string is non-empty.
            if (color == -1) {
                if (!PassportUtils.isEmptyOrNull(backgroundColor)) {
                    viewGroup.setBackgroundColor(Color.parseColor(backgroundColor));
                }
            } else if ((color == Color.parseColor("#F2191919") || color == Color.parseColor("#191919")) && !PassportUtils.isEmptyOrNull(darkBackgroundColor)) {
                viewGroup.setBackgroundColor(Color.parseColor(darkBackgroundColor));
            }
        }
    }

    /**
     * Writes a length-prefixed field; the length byte is -1 when the value is longer than 255 bytes.
     */
    public static void writeField(ByteArrayOutputStream byteArrayOutputStream, String value) {
        if (!TextUtils.isEmpty(value)) {
            Codec.writeField(byteArrayOutputStream, value.getBytes().length > 255 ? (byte) -1 : (byte) value.getBytes().length, Codec.toBytes(value));
            return;
        }
        // Null and empty strings both write a zero length with no payload, so a reader cannot tell
        // them apart.
        Codec.writeField(byteArrayOutputStream, (byte) 0, new byte[0]);
    }

    /**
     * Appends one header line in the form "name: value\r\n", e.g. "Count: 3\r\n", which matches
     * the ": " split and trim in parseMessage.
     */
    public static void appendHeader(StringBuilder sb, String name, int value) {
        sb.append(name);
        sb.append(": ");
        sb.append(value);
        sb.append("\r\n");
    }

    public static void showFingerDialogSimple(AnimationAwareActivity activity, String token, int action, String phone, String areaCode, String email, boolean showLoading, String rpage) {
        verifyChallenge(activity, token, action, phone, areaCode, email, showLoading, rpage, null);
    }

    public static void showPhoneVerifyFlow(AnimationAwareActivity basePage, String realInputPhoneNumber, String inputPhoneNumber,
                                            String phoneAreaCode, int actionId, boolean autoLoad, String httpResultToken) {
        showVerifyCodeFlow(basePage, realInputPhoneNumber, inputPhoneNumber, phoneAreaCode, actionId, autoLoad, httpResultToken, null);
    }

    /**
     * Hides loading, shows the bind-success or change-success toast depending on isBind, then
     * dispatches result 6007.
     */
    public static void onBindPhoneSuccess(AnimationAwareActivity activity, boolean isBind) {
        activity.hideLoading();
        ToastUtils.showToast(activity,
                isBind ? R.string.psdk_phone_my_account_bind_success
                : R.string.psdk_account_changephone_setsuccuss);
        activity.dispatchResultCode(6007, true, true, null);
    }

    public static void showRegisterDialog(BaseAccountActivity activity) {
        LogUtil.log("ConfirmDialog---->", "show register dialog");
        PassportUtilsKt.showRegisterProtocolDialog(activity, new EmptyStatListener(), new ActionCallListener(activity));
    }

    /**
     * Sends an SMS request of type 32 with the auth cookie and user secret. uname fills the
     * argument position that startFingerRegister uses for ptid. handleSmsError calls this with an
     * empty name for a non-finger flow.
     */
    public static void sendRegisterRequest(BaseAccountActivity activity, String uname) {
        String userId = SessionHelper.getAuthcookie();
        String token = SessionHelper.getUserSecret();
        PassportManager.getInstance().sendWithSms(32, userId, token, uname, new SmsVerifyCallback(activity, userId, token, 32, "", null));
    }

    public static void sendSmsFingerWithTag(BaseAccountActivity basePersPage, String secedAid, String token, String jn) {
        String userSecret = SessionHelper.getUserSecret();
        PassportManager.getInstance().sendWithSms(32, secedAid, userSecret, token, new SmsVerifyCallback(basePersPage, secedAid, userSecret, 32, false, true, jn, null));
    }

    /**
     * P01100 resends the SMS request, using sendSmsFinger for a finger flow and
     * sendRegisterRequest otherwise, and leaves loading visible. P00405 on a VerifyCodePage with a
     * handler shows the error inline. Every other code hides loading and shows the sign-in-failed
     * dialog.
     */
    public static void handleSmsError(BaseAccountActivity activity, String code, String message, boolean fingerFlow, BaseAccountPage page,
            CountdownHandler handler) {
        if ("P01100".equals(code)) {
            PassportPingback.sendAltPingback("get_sms", "sms_fingerchack");
            if (fingerFlow) {
                sendSmsFinger(activity, "");
            } else {
                sendRegisterRequest(activity, "");
            }
        } else if ("P00405".equals(code) && page instanceof VerifyCodePage && handler != null) {
            activity.hideLoading();
            VerifyCodePage verifyCodePage = (VerifyCodePage) page;
            handler.sendEmptyMessage(2);
            verifyCodePage.showVerifyFailed(message, code);
        } else {
            activity.hideLoading();
            PassportUtilsKt.showSignInFailedDialogAndLog(activity, message, new DismissListener(activity));
        }
    }

    /**
     * Pattern.matches requires the whole sequence to match and compiles the pattern on every call.
     * Null or empty input is false without compiling.
     */
    public static boolean matchesPattern(String patternString, CharSequence charSequence) {
        return charSequence != null && charSequence.length() > 0 && Pattern.matches(patternString, charSequence);
    }

    /**
     * Returns defaultValue when the key is absent or reading throws, because it is only
     * overwritten by a successful read. getPrefsLong, getPrefsStringValue and getPrefsBoolean work
     * the same way.
     */
    public static int getPrefsIntValue(Context context, String fileName, String key, int defaultValue) {
        try {
            defaultValue = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getInt(key, defaultValue);
        } catch (Throwable th) {
            ExceptionLogger.log(th, "SpUtil", "getPrefsInt");
        }
        return defaultValue;
    }

    /**
     * Unboxes the reflective result, so a failed call, a null return or a non-Integer result
     * throws instead of returning a default.
     */
    public static int invokeIntMethod(Object target, String methodName, Object... args) {
        return (Integer) invokeOnInstance(target, methodName, args);
    }

    /**
     * Null or empty strings, and strings Color.parseColor rejects, all give defaultColor. For
     * example, "#FF0000" parses while "red-ish" falls back.
     */
    public static int parseColorOrDefault(String color, int defaultColor) {
        try {
            if (!TextUtils.isEmpty(color)) {
                return Color.parseColor(color);
            }
        } catch (IllegalArgumentException ignored) {
        }
        return defaultColor;
    }

    /**
     * Unboxes the static field's value, so a field that is not an Integer throws
     * ClassCastException, and a null value throws NullPointerException.
     */
    public static int getStaticIntField(String className, String fieldName) throws ClassNotFoundException, IllegalAccessException,
            NoSuchFieldException {
        return (Integer) getStaticField(className, fieldName);
    }

    public static long getPrefsLong(Context context, String fileName, String key, long defaultValue) {
        try {
            defaultValue = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getLong(key, defaultValue);
        } catch (Throwable th) {
            ExceptionLogger.log(th, "SpUtil", "getPrefsLong");
        }
        return defaultValue;
    }

    public static String getPushString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static String getPrefsStringValue(Context context, String fileName, String key, String defaultValue) {
        try {
            defaultValue = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defaultValue);
        } catch (Throwable th) {
            ExceptionLogger.log(th, "SpUtil", "getPrefsInt");
        }
        return defaultValue;
    }

    public static void applyThemeToWindow(Activity activity) {
        applyThemeRecursive(activity.getWindow().getDecorView());
    }

    public static void sendSmsFinger(BaseAccountActivity basePersPage, String ptid) {
        String userId = SessionHelper.getAuthcookie();
        String userSecret = SessionHelper.getUserSecret();
        PassportManager.getInstance().sendWithSms(32, userId, userSecret, ptid, new SmsVerifyCallback(basePersPage, userId, userSecret, 32, "", null));
    }

    public static void showFingerAuthFailed(BaseAccountActivity activity, String code, String message) {
        onFingerAuthFailed(activity, (BaseAccountPage) null, (CountdownHandler) null, code, message);
    }

    /**
     * True only when NetUtil.getSimState reports 0; getProxy consults the system proxy only in
     * that case.
     */
    public static boolean hasSimPermission(Context context) {
        return NetUtil.getSimState(context) == 0;
    }

    /**
     * 0 is PackageManager.PERMISSION_GRANTED, checked for the current process id and uid. Returns
     * false for null arguments or when the check throws a RuntimeException.
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean granted = false;
        if (context != null && permission != null) {
            try {
                if (context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == 0) {
                    granted = true;
                }
            } catch (RuntimeException ignored) {
            }
        }
        return granted;
    }

    public static boolean getPrefsBoolean(Context context, String fileName, String key, boolean defaultValue) {
        try {
            defaultValue = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
        } catch (Throwable th) {
            ExceptionLogger.log(th, "SpUtil", "getPrefsBoolean");
        }
        return defaultValue;
    }

    public static String getLastLoginWay() {
        return SessionHelper.getStringPref("LAST_LOGIN_WAY", "", "default_sharePreference");
    }

    /**
     * Builds the path of a passport folder under the app's internal files directory; the folder is
     * not created here.
     */
    public static String getPassportDir(Context context) {
        return StringUtils.appendAll(new StringBuilder().append(context.getFilesDir().getAbsolutePath()), File.separator,
                "passport").toString();
    }

    public static void finishFingerPage(Activity activity) {
        if (activity instanceof PassportFingerLoginActivity) {
            activity.finish();
        }
    }

    /**
     * Two-button variant with a title. Unlike showThreeButtonDialog, it also disables the back key
     * via setCancelable(false), so only the buttons can close it.
     */
    public static void showDualButtonDialog(Activity activity, String title, String message, String leftText, View.OnClickListener leftListener, String rightText, View.OnClickListener rightListener) {
        Dialog dialog = new Dialog(activity, R.style.psdk_Theme_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.psdk_confirm_dialog_insecure, null);
        TextView titleTv = (TextView) view.findViewById(R.id.tv_title);
        TextView messageTv = (TextView) view.findViewById(R.id.tv_text);
        TextView messageTvLeft = (TextView) view.findViewById(R.id.tv_btn1);
        TextView messageTvRight = (TextView) view.findViewById(R.id.tv_btn2);

        if (PassportUtils.isEmptyOrNull(message)) {
            message = activity.getString(R.string.psdk_member_sign_in_failed);
        }

        titleTv.setText(title);
        messageTv.setText(message);
        messageTvLeft.setText(leftText);
        messageTvRight.setText(rightText);

        messageTvLeft.setOnClickListener(new DismissWrapClickListener(dialog, leftListener));
        messageTvRight.setOnClickListener(new DismissChainClickListener(dialog, rightListener));

        dialog.setTitle(null);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        PassportPingback.sendSimpleAltPingback("psprt_pop");
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this process for the
     * same action receive the result string.
     */
    public static void sendFingerRegisterBroadcast(Context context, String result) {
        Intent intent = new Intent();
        intent.setAction("IPassport.BroadCast.Finger.Register");
        intent.putExtra("KEY_FINGER_RESULT", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void saveStringToPrefs(Context context, String preferenceKey, String value) {
        getPreferences(context).edit().putString(preferenceKey, value).commit();
    }

    /**
     * Records the start time and passes it with callback to the listener, then asks the SDK for a
     * login token with the configured app id and key.
     */
    public static void requestCmccToken(Context context, Callback<JSONObject> callback) {
        long currentTimeMillis = System.currentTimeMillis();
        CmccAuthTokenListener listener = new CmccAuthTokenListener(currentTimeMillis, callback);
        AuthnHelper.getInstance(context).loginAuth(getCmccAppId(), getCmccAppKey(), listener);
    }

    /**
     * Returns null before API 28, for a null activity or window, or when the decor view has no
     * root insets yet, for example before it is attached.
     */
    public static DisplayCutout getDisplayCutout(Activity activity) {
        if (Build.VERSION.SDK_INT >= 28 && activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                WindowInsets rootWindowInsets = window.getDecorView().getRootWindowInsets();
                if (rootWindowInsets != null) {
                    return rootWindowInsets.getDisplayCutout();
                }
            }
        }
        return null;
    }

    public static void createConfirmDialogDefault(Activity context, String title, String content, String text1,
                                                  View.OnClickListener listener1, String text2, View.OnClickListener listener2) {
        showConfirmDialogWithAlt(context, title, content, text1, listener1, text2, listener2, null);
    }

    /**
     * From API 23, a missing READ_PHONE_STATE permission completes the listener at once with null
     * instead of calling the SDK. Below API 23, or with the permission granted, phone info is
     * requested with the configured id and key.
     */
    public static void prefetchMobile(Context context, Callback<JSONObject> cb) {
        long currentTimeMillis = System.currentTimeMillis();
        AuthnHelper authnHelper = AuthnHelper.getInstance(context);
        TokenListener cmccPrefetchTokenListener = new CmccPrefetchTokenListener(currentTimeMillis, cb);

        if (Build.VERSION.SDK_INT >= 23 && context.checkSelfPermission("android.permission.READ_PHONE_STATE") != 0) {
            LogUtil.log("CmccHelper---> ", "prefetchMobile \u7528\u6237\u672a\u6388\u6743READ_PHONE_STATE");
            cmccPrefetchTokenListener.onGetTokenComplete(null);
        } else {
            authnHelper.getPhoneInfo(getCmccAppId(), getCmccAppKey(), cmccPrefetchTokenListener);
        }
    }

    /**
     * Returns null for null input. NoSuchAlgorithmException propagates to the caller, and md5Hex
     * catches it.
     */
    public static byte[] md5Bytes(String str) throws NoSuchAlgorithmException {
        if (str == null) {
            return null;
        }
        MessageDigest instance = MessageDigest.getInstance("MD5");
        instance.update(Codec.toBytes(str));
        return instance.digest();
    }

    public static String getEnvTinkerMerge(Context context) {
        return context.getSharedPreferences("tinker_debug_switch", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE).getString("key_tinker_merge", null);
    }

    /**
     * Keywords of four characters or fewer must equal a MessageType constant name exactly. Longer
     * ones ending in RSP map to RSP, REGISTER maps to REG and UNKNOWN to UNKNOWN. Anything else
     * throws KEYWORD_ERROR, e.g. "HELLO".
     */
    public static MessageType parseMessageType(String name) throws ProtocolException {
        MessageType type;
        if (name.length() <= 4) {
            try {
                type = MessageType.valueOf(name);
            } catch (Exception e) {
                throw new ProtocolException(ErrorCode.KEYWORD_ERROR);
            }
        } else if (name.endsWith("RSP")) {
            type = MessageType.RSP;
        } else if ("REGISTER".equals(name)) {
            type = MessageType.REG;
        } else {
            if (!"UNKNOWN".equals(name)) {
                throw new ProtocolException(ErrorCode.KEYWORD_ERROR);
            }
            type = MessageType.UNKNOWN;
        }
        return type;
    }

    /**
     * Loads a vendor utility class by reflection and calls its static notch query. A missing class
     * or method is logged and treated as no notch.
     */
    public static boolean hasHuaweiNotch(Context context) {
        boolean hasNotch = false;
        try {
            Class loadClass = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            hasNotch = (Boolean) loadClass.getMethod("hasNotchInScreen").invoke(loadClass);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            PluginUtils.logException(e);
        }
        return hasNotch;
    }

    public static void setIntentToLogin(String value) {
        SessionHelper.putStringPref("PSDK_INTENT_TO_LOGIN", value, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * Asks the package manager for the vendor feature string; a null context or package manager
     * counts as no notch.
     */
    public static boolean hasOppoNotch(Context context) {
        if (context != null && context.getPackageManager() != null) {
            return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        }
        return false;
    }

    public static String getSwitchInfoKey() {
        return "psdk_switch_info";
    }

    public static void setLastLoginWay(String loginWay) {
        SessionHelper.putStringPref("LAST_LOGIN_WAY", loginWay, "default_sharePreference");
    }

    /**
     * Calls a static feature query on a platform class by reflection, with the argument shown. Any
     * reflective failure is logged and counts as no notch.
     */
    public static boolean hasVivoNotch(Context context) {
        boolean hasNotch = false;
        try {
            Class loadClass = context.getClassLoader().loadClass("android.util.FtFeature");
            hasNotch = (Boolean) loadClass.getMethod("isFeatureSupport", int.class).invoke(loadClass, 32);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            PluginUtils.logException(e);
        }
        return hasNotch;
    }

    /**
     * Installs the login UI implementation and the dialog router into static hooks; calling it
     * again replaces both with new instances.
     */
    public static void initUi() {
        LiteAccountServiceImpl.delegate = new PassportLoginUiImpl();
        SessionHelper.configHolder = new AccountDialogRouter();
    }

    /**
     * Reads the notch system property through SystemProperties.getInt with default 0, but only
     * when Build.MANUFACTURER matches exactly. Only the value 1 means a notch, and reflective
     * failures count as 0.
     */
    public static boolean hasXiaomiNotch(Context context) {
        int notch;
        if ("Xiaomi".equals(Build.MANUFACTURER)) {
            try {
                Class loadClass = context.getClassLoader().loadClass("android.os.SystemProperties");
                notch = (Integer) loadClass.getMethod("getInt", String.class, int.class).invoke(loadClass, "ro.miui.notch", 0);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | ClassNotFoundException e) {
                notch = 0;
            }
        } else {
            notch = 0;
        }
        return notch == 1;
    }

    // SMS-code submits for the verify pages
    public static void submitVerifyCodeFingerprint(BaseAccountActivity activity, String code, BaseAccountPage page, CountdownHandler handler) {
        // Finger registration (fingerprintLogin set by registerFinger): the code confirms it against the challenge id.
        PassportManager.getInstance().registerConfirm(code, PassportManager.getInstance().deviceId, new FingerKeystoreCallback(activity, page, handler));
    }

    /**
     * Submits an SMS code as a finger login with an empty user id and type 1 or 2 depending on
     * secure login. submitVerifyCodeSimple differs only in its callback class.
     */
    public static void submitVerifyCodeDefault(BaseAccountActivity activity, String code, BaseAccountPage page, CountdownHandler handler) {
        int type = PassportManager.getInstance().isSecureLogin() ? 1 : 2;
        PassportManager.getInstance().requestFingerLogin("", code, type, new app.login.finger.FingerLoginResultListener(activity, page, handler));
    }

    public static void submitVerifyCodeSimple(BaseAccountActivity activity, String code, BaseAccountPage page, CountdownHandler handler) {
        int type = PassportManager.getInstance().isSecureLogin() ? 1 : 2;
        PassportManager.getInstance().requestFingerLogin("", code, type, new FingerLoginSuccessCallback(activity, page, handler));
    }

    /**
     * Confirms registration with whatever deviceId holds at call time. registerFinger and the
     * keystore branch of startFingerLogin set it to empty before their requests.
     */
    public static void submitVerifyCode(BaseAccountActivity activity, String code, BaseAccountPage page, CountdownHandler handler) {
        submitVerifyCodeForUser(activity, PassportManager.getInstance().deviceId, code, page, handler);
    }

    /**
     * Shows loading, then confirms the code against token, with FingerLoginResultListener handling
     * the reply.
     */
    public static void submitVerifyCodeForUser(BaseAccountActivity activity, String token, String code, BaseAccountPage page, CountdownHandler handler) {
        activity.showLoading(null);
        PassportManager.getInstance().registerConfirm(code, token, new app.login.finger.FingerLoginResultListener(activity, page, handler));
    }

    /**
     * Entry points for LiteAccountActivity that forward to submitVerifyCodeFingerprint,
     * submitVerifyCodeDefault and submitVerifyCode respectively.
     */
    public static void verifyCodeByFinger(LiteAccountActivity activity, String code, BaseAccountPage page, CountdownHandler handler) {
        submitVerifyCodeFingerprint(activity, code, page, handler);
    }

    public static void verifyCodeBySms(LiteAccountActivity activity, String code, BaseAccountPage page, CountdownHandler handler) {
        submitVerifyCodeDefault(activity, code, page, handler);
    }

    public static void verifyCode(LiteAccountActivity activity, String code, BaseAccountPage page, CountdownHandler handler) {
        submitVerifyCode(activity, code, page, handler);
    }

    /**
     * Both import checks create a new ThirdPartyAuth on each call. The second check also requires
     * app.net.util.CommonUtils.isQqSupported for the activity.
     */
    public static boolean isWxImportEnabled(Activity activity) {
        return new app.sync.ThirdPartyAuth().isWechatLoginEnabled();
    }

    public static boolean isQqImportEnabled(Activity activity) {
        return new app.sync.ThirdPartyAuth().isQqLoginEnabled() && app.net.util.CommonUtils.isQqSupported(activity);
    }
}
