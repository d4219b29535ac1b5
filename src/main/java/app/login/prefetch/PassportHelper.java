/*
 * Static helpers for the phone-number quick-login flow and the login screens around it.
 * checkMobileLoginAvailable runs saved switches, network, API level, brand and SIM operator gates,
 * and stores the operator type in the shared LoginSession requestCode. showProtocolText,
 * isPrefetchValid and PhonePrefetchTask later read that value. loginWithPrefetch either reuses a
 * prefetch that isPrefetchValid accepts or runs prefetchPhone, whose PrefetchCallback lands in
 * onPrefetchResult to open the relogin page or fall back to SMS login. setPrefetchDone keeps the
 * in-memory flag and the saved timestamp that isPrefetchValid compares, while the other methods
 * read switches, pick titles, start third-party or verification pages and clear session fields.
 */
package app.login.prefetch;

import com.iqiyi.flag.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import passport.pingback.PassportPingback;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;
import app.http.request.PassportSignHelper;
import passport.login.core.LoginSession;
import settings.ThemeHolder;
import app.account.callback.PassportManager;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import app.device.util2.SessionHelper;
import app.sync.PassportCoreImpl;
import app.sync.PassportUiHandler;
import app.sync.ThemeConfig;
import app.placeholder.EmptyPlaceholder;
import lite.sms.verify.BaseLiteFragment;
import lite.sms.verify.SmsLoginFragment;
import app.login.qr.MobileReloginPage;
import passport.countdown.SimInfoManager;
import app.util.StringUtils;
import app.plugin.util.PluginUtils;
import app.passport.test.listener.AccountPageId;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

public class PassportHelper extends EmptyPlaceholder {
    /**
     * In-memory half of the prefetch state; isPrefetchValid needs it true and the saved timestamp
     * recent. Being static and not saved, it starts false in each new process, so a stored
     * timestamp alone never counts as a valid prefetch.
     */
    public static boolean mIsPrefetchOver;

    /**
     * Fills textView with the operator-specific protocol HTML, chosen from the operator type that
     * checkMobileLoginAvailable saved in requestCode.
     */
    public static void showProtocolText(Activity activity, TextView textView) {
        LoginSession loginSession = LoginSession.LoginSessionHolder.instance;

        String string;
        // Types 2 and 3 get their own strings; type 1 and any other value fall to the last one.
        if (loginSession.requestCode == 2) {
            string = activity.getString(R.string.psdk_default_protocol_witi_cucc);
        } else if (loginSession.requestCode == 3) {
            string = activity.getString(R.string.psdk_default_protocol_witi_ctcc);
        } else {
            string = activity.getString(R.string.psdk_default_protocol_witi_cmcc);
        }
        // Links use the theme's warning color when it is set; a null or empty value falls back to
        // the primary color, and either string goes through Color.parseColor.
        String colorWarning = ((ThemeConfig) SessionHelper.getAccountCache()).getColorWarning();
        PassportUtils.setHtmlText(textView, string, Color.parseColor(TextUtils.isEmpty(colorWarning) ? ThemeHolder.instance.colors.colorPrimary : colorWarning));
    }

    /**
     * Nulls the session id, area code, session key and user name kept by PassportManager, plus the
     * account info in the shared LoginSession, so no phone login data from an earlier attempt
     * remains.
     */
    public static void clearPhoneData() {
        PassportManager.getInstance().setSessionId(null);
        PassportManager.getInstance().setAreaCode(null);
        PassportManager.getInstance().setSessionKey(null);
        PassportManager.getInstance().setUserName(null);
        LoginSession.LoginSessionHolder.instance.setAccountInfo(null);
    }

    /**
     * Checks in order: the in-memory flag, the age of the saved prefetch timestamp, and whether
     * the SIM operator still matches requestCode. An expired or changed prefetch clears the flag
     * through setPrefetchDone(false), so later calls stop at the first check.
     */
    public static boolean isPrefetchValid() {
        if (!mIsPrefetchOver) {
            return false;
        }
        long longValue = SessionHelper.getLongPref("IS_PREFETCH_MOBILE_PHONE_OVER", 0L, "com.iqiyi.passportsdk.SharedPreferences");
        // Example: saved at 1,000,000 and checked at 1,301,000 gives 301000, above the 300000 ms
        // (five minute) limit, so the prefetch is dropped; at 1,300,000 the interval equals the
        // limit and still passes.
        long currentTimeMillis = System.currentTimeMillis() - longValue;
        LogUtil.logFormat("LoginFlow", "interval time is %d", Long.valueOf(currentTimeMillis));
        if (currentTimeMillis > 300000) {
            LogUtil.log("LoginFlow", "prefech time over");
            setPrefetchDone(false);
            return false;
        }
        // The operator is read again and compared with the one stored when availability was
        // checked; any difference drops the prefetch.
        int operatorType = SimInfoManager.getOperatorType(SessionHelper.getContext());
        if (operatorType != LoginSession.LoginSessionHolder.instance.requestCode) {
            LogUtil.log("LoginFlow", "prefech sim change");
            setPrefetchDone(false);
            return false;
        }
        return true;
    }

    /**
     * Example: actionId 5 with stored type "2" returns true; actionId 17 returns false without
     * reading the user info.
     */
    public static boolean isLoginTypeAllowed() {
        boolean allow = false;
        LoginSession instance = LoginSession.LoginSessionHolder.instance;
        // An actionId of 7, 17 or 30 always disallows. Otherwise only login types "1" and "2"
        // are allowed.
        if (instance.actionId != 7 && instance.actionId != 17 && instance.actionId != 30) {
            String str = SessionHelper.getCurrentUserInfo().loginResponse.company; // bind_type
            if ("1".equals(str) || "2".equals(str)) {
                allow = true;
            }
        }
        return allow;
    }

    /**
     * The appeal switch is off until a true value is saved under OPEN_APPEAL_SYS.
     */
    public static boolean isAppealEnabled() {
        SessionHelper.getContext();
        return SessionHelper.getBooleanPref("OPEN_APPEAL_SYS", false, "default_sharePreference");
    }

    /**
     * The switch defaults to 1, so default login is on until some other int is saved under
     * SP_DEFAULT_LOGIN_SWITCH.
     */
    public static boolean isDefaultLoginEnabled() {
        SessionHelper.getContext();
        return SessionHelper.getIntPref("SP_DEFAULT_LOGIN_SWITCH", 1, "default_sharePreference") == 1;
    }

    /**
     * Runs a chain of gates: mobile login open, mobile data, minimum API level, the brand rule,
     * and finally the SIM operator. Each gate before the operator step reports type "4" with its
     * own status when it fails and returns false, so later gates and the requestCode update are
     * skipped.
     */
    public static boolean checkMobileLoginAvailable(Context context) {
        ((PassportUiHandler) SessionHelper.getDataStore()).isDebugMode();
        ((PassportUiHandler) SessionHelper.getDataStore()).isSwitchEnabled();
        boolean isMainlandLogin = true;

        LogUtil.log(TAG, "isMainland is " + isMainlandLogin);
        ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.refresh();

        boolean isPluginInstalled = true;
        LogUtil.log(TAG, "isPassportPluginInstalled " + isPluginInstalled);
        boolean isMobileLoginOpen = SessionHelper.getBooleanPref("PASSPORT_OPEN_MOBILE_LOGIN", false, "default_sharePreference");
        LogUtil.log(TAG, "isMobileLoginOpen is " + isMobileLoginOpen);

        // With the master switch off, nothing else is checked and status A4 is reported.
        if (!isMobileLoginOpen) {
            String type = "4";

            PassportSignHelper.reportStatus(type, "A4");
            return false;
        }

        // The network check runs only when this switch is on; otherwise isDataOn stays true and
        // any connection passes.
        boolean isNeedJudgeDataOn = SessionHelper.getBooleanPref("PASSPORT_MOBILE_LOGIN__DATA", false, "default_sharePreference");
        boolean isDataOn = true;
        if (isNeedJudgeDataOn) {
            // network states: mobile network, wifi without mobile data, wifi with mobile data
            int NOT_CONNECTED = -1;
            int WIFI = 2;
            int DATA_ON = 3;
            int MOBILE = 1;

            int networkType;
            // A result of 0 means granted. Either network permission is enough to query the
            // connection, and with neither the state is NOT_CONNECTED.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") == 0
                    || android.support.v4.content.ContextCompat.checkSelfPermission(context, "android.permission.CHANGE_NETWORK_STATE") == 0) {
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(
                            Context.CONNECTIVITY_SERVICE);
                    NetworkInfo curNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (null != curNetworkInfo && curNetworkInfo.isAvailable()) {
                        networkType = curNetworkInfo.getType();
                        // On wifi, the hidden getMobileDataEnabled result decides between DATA_ON
                        // and WIFI; if the reflective call fails, dataState stays false and the
                        // network counts as WIFI.
                        if (ConnectivityManager.TYPE_WIFI == networkType) {
                            boolean dataState = false;
                            try {
                                // hidden API, reached through reflection
                                Method getMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod(
                                        "getMobileDataEnabled");
                                getMobileDataEnabledMethod.setAccessible(true);
                                dataState = (boolean) getMobileDataEnabledMethod.invoke(connectivityManager);
                            }  catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                                PluginUtils.logException(e);
                            }
                            if (dataState) {
                                networkType = DATA_ON;
                            } else {
                                networkType = WIFI;
                            }
                        } else if (ConnectivityManager.TYPE_MOBILE == networkType) {
                            networkType = MOBILE;
                        } else {
                            networkType = NOT_CONNECTED;
                        }
                    } else {
                        networkType = NOT_CONNECTED;
                    }
                } catch (Exception e) {
                    // Any other exception while querying is logged and treated as no connection,
                    // which fails the data gate.
                    PluginUtils.logExceptionWithTag("UMCTelephonyManagement", e);
                    networkType = NOT_CONNECTED;
                }
            } else {
                networkType = NOT_CONNECTED;
            }

            // Example: an active wifi connection with mobile data off gives 2, so isDataOn becomes
            // false and A10 is reported here, followed by A5 below.
            if (networkType == 1 || networkType == 3) {
                isDataOn = true;
            } else {
                isDataOn = false;
                String type = "4";

                String status = "A10";
                PassportSignHelper.reportStatus(type, status);
            }
        }
        LogUtil.log(TAG, "isNeedJudgeDataOn is " + isDataOn);

        if (!isDataOn) {
            String type = "4";
            String status = "A5";

            PassportSignHelper.reportStatus(type, status);
            return false;
        }
        // Saved as a boolean (applyMobileLoginConfig), as read below for isTelecomOperator.
        boolean isNeedJudgeCTCC = SessionHelper.getBooleanPref("PASSPORT_OPEN_MOBILE_LOGIN_CTCC", false, "default_sharePreference");

        boolean apiLevel = true;
        if (isNeedJudgeCTCC) {
            int CTCC_API_LEVEL = 21;
            // API levels below 21 are rejected only when the CTCC switch is on.
            if (Build.VERSION.SDK_INT < CTCC_API_LEVEL) {
                apiLevel = false;

                String type = "4";
                String status = "A13";
                PassportSignHelper.reportStatus(type, status);
            }
        }
        LogUtil.log(TAG, "apiLevel is " + apiLevel);

        if (!apiLevel) {
            return false;
        }

        // This gate fails only when its switch is on, Build.BRAND equals the compared string and
        // the SDK is at least API 23 (M); then A12 is reported.
        boolean isOPPOSix = true;
        if (SessionHelper.getBooleanPref("PASSPORT_MOBILE_LOGIN__OPPO", false, "default_sharePreference")
                && "OPPO".equals(Build.BRAND)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                isOPPOSix = false;

                String type = "4";

                String status = "A12";
                PassportSignHelper.reportStatus(type, status);
            }
        }
        LogUtil.log(TAG, "isOPPOSix is " + isOPPOSix);

        if (!isOPPOSix) {
            return false;
        }

        // The three operator switches are read here on their own, apart from the API-level gate
        // that also used the third one.
        boolean isMobileOperator = SessionHelper.getBooleanPref("PASSPORT_OPEN_MOBILE_LOGIN_CMCC", false, "default_sharePreference");
        boolean isUnicomOperator = SessionHelper.getBooleanPref("PASSPORT_OPEN_MOBILE_LOGIN_CUCC", false, "default_sharePreference");
        boolean isTelecomOperator = SessionHelper.getBooleanPref("PASSPORT_OPEN_MOBILE_LOGIN_CTCC", false, "default_sharePreference");

        LogUtil.log(TAG, "isCMCCLoginOpen is " + isMobileOperator + " isCUCCLoginOpen is " + isUnicomOperator + " isCTCCLoginOpen is "
                + isTelecomOperator);

        // Without READ_PHONE_STATE the operator cannot be read: every flag is cleared, requestCode
        // keeps its earlier value, and the method returns false.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0) {
            int operatorType = SimInfoManager.getOperatorType(context);
            // Stored in the shared session whether or not that operator is allowed;
            // showProtocolText, isPrefetchValid and PhonePrefetchTask read it later.
            LoginSession.LoginSessionHolder.instance.requestCode = operatorType;
            if (operatorType == 1) {
                LogUtil.log(TAG, "get operator from imsi.(mobile)");
                isUnicomOperator = false;
                isTelecomOperator = false;
                // A detected operator whose switch is off is reported with the operator type as
                // the type and status A4; the result is then false, since the other two flags were
                // cleared.
                if (!isMobileOperator) {
                    String status = "A4";
                    PassportSignHelper.reportStatus("1", status);
                }

            } else if (operatorType == 2) {
                LogUtil.log(TAG, "get operator from imsi.(unicom)");
                isMobileOperator = false;
                isTelecomOperator = false;
                if (!isUnicomOperator) {
                    String status = "A4";
                    PassportSignHelper.reportStatus("2", status);
                }

            } else if (operatorType == 3) {
                LogUtil.log(TAG, "get operator from imsi.(telecom)");
                isMobileOperator = false;
                isUnicomOperator = false;
                if (!isTelecomOperator) {
                    String status = "A4";
                    PassportSignHelper.reportStatus("3", status);
                }

            } else {

                // Any operator type other than 1, 2 or 3 clears all flags without a report, though
                // requestCode already holds that type.
                isMobileOperator = false;
                isUnicomOperator = false;
                isTelecomOperator = false;
            }

        } else {
            isMobileOperator = false;
            isUnicomOperator = false;
            isTelecomOperator = false;
        }
        LogUtil.log(TAG, "isMobileOperator is " + isMobileOperator
                + " isUnicomOperator is " + isUnicomOperator
                + " isTelecomOperator is " + isTelecomOperator);
        // Example: operator type 2 with the isUnicomOperator switch on gives true; type 2 with it
        // off gives false after the ("2", "A4") report.
        return isMobileOperator || isUnicomOperator || isTelecomOperator;
    }

    /**
     * Opens the youth-mode page through the router and returns true only when youth mode is on;
     * false means no navigation happened.
     */
    public static boolean openYouthPage() {
        if (!PassportUtilsKt.isYouthModelOn()) {
            return false;
        }
        LogUtil.log(TAG, "jump to youth page");

        QYIntent qyIntent = new QYIntent("iqiyi://router/youth_model_keep");
        qyIntent.withParams("type", 3);
        ActivityRouter.getInstance().start(SessionHelper.getContext(), qyIntent);

        return true;
    }

    /**
     * Starts WeChat authorization through the open SDK with the app id from the service router,
     * registering the id before any checks. A missing app, or an SDK support level below the fixed
     * minimum, shows a toast and returns before any report or request.
     */
    public static void startWeixinLogin(Context context) {
        String appId = ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.getWeixinAppId();
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, appId, true);
        wxApi.registerApp(appId);
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showToast(context, R.string.psdk_weixin_dialog_msg_no_weixin_app);
            return;
        }
        if (wxApi.getWXAppSupportAPI() < 620823552) {
            ToastUtils.showToast(context, R.string.psdk_weixin_dialog_msg_weixin_not_support);
            return;
        }
        // The login result report with code 29 goes out before the request, whether or not the
        // user later completes authorization.
        app.passport.helper.PassportHelper.reportLoginResult(String.valueOf(29));

        // The WeChat button click (rpage pverify, block pwechat, rseat click_weixin), then the login
        // trace starts under the pwechat way, as the QQ and Weibo logins do.
        PassportPingback.sendAltPingbackFull("click_weixin", "pwechat", "pverify", "");
        PassportPingback.initLogin("", "pwechat");

        // The request asks for the snsapi_userinfo scope with a fixed state string; the SDK
        // delivers the reply outside this method.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "iqiyi";
        wxApi.sendReq(req);
    }

    /**
     * Routes the prefetch outcome for the lite login screen: success hides the keyboard, opens the
     * relogin page and removes the current fragment.
     */
    public static void onPrefetchResult(boolean success, LiteAccountActivity activity, BaseLiteFragment loginView) {
        if (success) {
            PassportUtils.hideKeyboard(activity);
            MobileReloginPage.launch(activity);
            loginView.removeFragment();
        } else if (!(loginView instanceof SmsLoginFragment)) {
            activity.hideLoading();
            SmsLoginFragment.launch(activity);
            loginView.removeFragment();
        }
        ((LiteAccountActivity) activity).hideLoading();
    }

    /**
     * Opens QR verification for a third-party login; a null or finishing activity makes it return
     * before touching the session.
     */
    public static void startQrVerify(Activity activity, String nextUrl) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LoginSession instance = LoginSession.LoginSessionHolder.instance;
        // The next URL and QR flag are set on the shared session before navigating, so the opened
        // page can read them.
        instance.nextUrl = nextUrl;
        instance.qrVisible = true;
        Bundle bundle = new Bundle();
        // These extras come from passport.login.LoginSession, a class other than the imported
        // LoginSession updated above.
        bundle.putString("phoneNumber", passport.login.LoginSession.InstanceHolder.instance.sessionKey);
        bundle.putBoolean("phoneEncrypt", passport.login.LoginSession.InstanceHolder.instance.smsVerified);
        bundle.putBoolean("PSDK_FROM_THIRD_VERIFY", true);
        // A full account activity switches page in place, while a lite one starts the full account
        // activity with code 49 and finishes itself. Other activity types get the session changes
        // but no navigation.
        if (activity instanceof PhoneAccountActivity) {
            ((PhoneAccountActivity) activity).navigateTo(AccountPageId.VERIFY_QR_CODE.ordinal(), bundle);
        } else if (activity instanceof LiteAccountActivity) {
            PassportUtilsKt.startPhoneAccount(activity, 49, bundle);
            activity.finish();
        }
    }

    /**
     * Maps a platform code to its title string. Example: 4 gives its own title, while an unlisted
     * code such as 7 falls through to the same default as 1.
     */
    public static int getSnsTitleResId(int platform) {
        int titleResId = R.string.psdk_sns_title_baidu;
        if (platform == 22) {
            titleResId = R.string.psdk_sns_title_huawei;
        } else if (platform == 28) {
            titleResId = R.string.psdk_sns_title_facebook;
        } else if (platform == 2) {
            titleResId = R.string.psdk_sns_title_weibo;
        } else if (platform == 5) {
            titleResId = R.string.psdk_sns_title_zfb;
        } else if (platform == 4) {
            titleResId = R.string.psdk_sns_title_qq;
        } else if (platform == 30) {
            titleResId = R.string.psdk_sns_title_xiaomi;
        } else if (platform == 1) {
            titleResId = R.string.psdk_sns_title_baidu;
        } else if (platform == 32) {
            titleResId = R.string.psdk_sns_title_google;

        } else if (platform == 15) {
            titleResId = R.string.psdk_once_login;
        }
        return titleResId;
    }

    /**
     * Starts the verification activity by class name in this app's package, from the application
     * context, with the caller code under "which" and the phone under "msg".
     */
    public static void startVerificationPhone(int from, String phone) {
        Context context = SessionHelper.getContext();
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), "org.velreren.android.video.ui.account.dialog.VerificationPhoneActivity");
        intent.putExtra("which", from);
        intent.putExtra("msg", phone);
        intent.addFlags(268435456);
        context.startActivity(intent);
    }

    /**
     * Returns at once; the task runs on the user store's background runner and reports through
     * callback.
     */
    public static void prefetchPhone(Context context, Callback callback) {
        ((PassportCoreImpl) SessionHelper.getUserStore()).runInBackground(new PhonePrefetchTask(context, callback));
    }

    /**
     * A still-valid prefetch goes straight to the success path with no loading shown. Otherwise
     * loading is shown and a new prefetch runs, with PrefetchCallback feeding the result to
     * onPrefetchResult.
     */
    public static void loginWithPrefetch(LiteAccountActivity activity, BaseLiteFragment loginView) {
        if (!PassportHelper.isPrefetchValid()) {
            activity.showLoading(activity.getString(R.string.psdk_on_loading));
            PassportHelper.prefetchPhone(activity, new PrefetchCallback(activity, loginView));
        } else {
            PassportHelper.onPrefetchResult(true, activity, loginView);
        }
    }

    /**
     * Only true records a timestamp, so false clears the flag while the old timestamp stays;
     * isPrefetchValid checks the flag first, so that timestamp is ignored.
     */
    public static void setPrefetchDone(boolean isDone) {
        mIsPrefetchOver = isDone;
        if (isDone) {
            SessionHelper.saveLongPref("IS_PREFETCH_MOBILE_PHONE_OVER", System.currentTimeMillis(), "com.iqiyi.passportsdk.SharedPreferences");
        }
    }

    /**
     * Hands a bundle with action "transition" to the UI handler.
     */
    public static void sendTransitionAction() {
        Bundle bundle = StringUtils.createBundle("action", "transition");
        ((PassportUiHandler) SessionHelper.getDataStore()).handleAction(bundle);
    }

    /**
     * Log prefix shared with PrefetchCallback.
     */
    public static final String TAG = "PassportHelper--> ";
}
