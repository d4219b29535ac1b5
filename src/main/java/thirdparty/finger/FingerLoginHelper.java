/*
 * Decides whether the device can use fingerprint login, keeps the related flags in the SDK
 * preference store, and reports failure reasons to a statistics endpoint. canUseFingerLogin
 * checks, in order, the SDK level, the fingerprint permission, the hardware, enrolled fingerprints
 * and a secure lock screen. Each failing check clears the finger login flags and reports a reason
 * code before returning false. reportFingerFailure sends a given reason at most once while that
 * reason's preference flag stays set. tryFingerLogin and abandonFingerLogin never return true, so
 * their callers always take another login path.
 */
package thirdparty.finger;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.text.TextUtils;

import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;

import app.account.callback.ActionListener;
import app.account.callback.PassportManager;
import app.device.util2.SessionHelper;
import app.passport.helper.PassportUtilsKt;
import app.plugin.util.PluginUtils;
import app.sync.PassportConfig;
import app.sync.PassportUiHandler;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;

public class FingerLoginHelper {
    public static long lastCheckTime = 0;

    /**
     * Turns off login through the service router and logs it; the result is always false.
     */
    public static boolean disableFingerLoginWithFlag(boolean disableFlag) {
        ((PassportUiHandler)SessionHelper.getDataStore()).serviceRouter.disableLogin();
        LogUtil.log("FingerSDKLoginHelper-->", "figner login enable is false");
        return false;
    }

    public static boolean canUseFingerLogin() {
        // FingerprintManager and KeyguardManager.isDeviceSecure need API 23 (Android 6.0), so
        // older devices stop here with reason "0".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { // 判断版本 6.0
            FingerLoginHelper.clearFingerLoginFlags();
            FingerLoginHelper.reportFingerFailure("0", "0");
            LogUtil.log("FingerSDKLoginHelper-->", "finger_login_disable because of version < 6.0");
            return false;
        }

        Context context = SessionHelper.getContext();
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when the permission is held, so any
        // other value is a denial.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(context, "android.permission.USE_FINGERPRINT") != 0) { // 判断是否有权限
            FingerLoginHelper.clearFingerLoginFlags();
            FingerLoginHelper.reportFingerFailure("5", "0");
            LogUtil.log("FingerSDKLoginHelper-->", "finger_login_disable because of no permission");
            return false;
        }

        FingerprintManager fgmgr = (FingerprintManager)context.getSystemService(Context.FINGERPRINT_SERVICE);
        boolean hard = false;
        // The two fingerprint queries are guarded separately, so an exception in one still lets
        // the other run; a null manager or a thrown exception leaves the value false.
        try {
            if (null != fgmgr) {
                hard = fgmgr.isHardwareDetected();
            }
        } catch (RuntimeException e) {
            PluginUtils.logException(e);
        }

        boolean has = false;
        try {
            if (null != fgmgr) {
                has = fgmgr.hasEnrolledFingerprints();
            }
        } catch (RuntimeException e) {
            PluginUtils.logException(e);
        }

        // Only one reason is reported, and missing hardware wins: with no hardware and no enrolled
        // finger, only "3" is sent.
        if (!hard) {
            FingerLoginHelper.reportFingerFailure("3", "0");
        } else if (!has) {
            FingerLoginHelper.reportFingerFailure("7", "0");
        }

        if (!hard || !has) {
            FingerLoginHelper.clearFingerLoginFlags();
            LogUtil.log("FingerSDKLoginHelper-->", "finger_login_disable because of phone not has finger hardware or not has a finger");
            return false;
        }

        // A NullPointerException, or a null KeyguardManager, leaves the device counted as not
        // secure.
        boolean isDeviceSecured = false;
        try {
            KeyguardManager keyguardManager = (KeyguardManager)SessionHelper.getContext().getSystemService(Context.KEYGUARD_SERVICE);
            if (null != keyguardManager) {
                isDeviceSecured = keyguardManager.isDeviceSecure();
            }
        } catch (NullPointerException e) {
            // Ignored.
        }

        if (!isDeviceSecured) {
            FingerLoginHelper.reportFingerFailure("111", "0");
            LogUtil.log("FingerSDKLoginHelper-->", "device is not secure because of don't has lock screen secret code");
            FingerLoginHelper.clearFingerLoginFlags();
            return false;
        }

        return true;
    }

    /**
     * Same router call and log as disableFingerLoginWithFlag; always returns false.
     */
    public static boolean disableFingerLoginSilently() {
        ((PassportUiHandler)SessionHelper.getDataStore()).serviceRouter.disableLogin();
        LogUtil.log("FingerSDKLoginHelper-->", "figner login enable is false");
        return false;
    }

    /**
     * Prepares finger login on the router only after the capability check passes, then tracks how
     * long ago the first check ran.
     */
    public static void checkFingerLogin() {
        // 当前设备不支持指纹登陆
        if (!canUseFingerLogin()) {
            LogUtil.log("FingerSDKLoginHelper-->", "phone not support finger");
            return;
        }

        ((PassportUiHandler)SessionHelper.getDataStore()).serviceRouter.prepareFingerLogin();

        // The first run stores the current time. A later run more than 7 × 24 × 3600 × 1000 =
        // 604800000 ms after it reports reason "2", which reportFingerFailure sends only once. The
        // stored time is never reset here.
        final long time = SessionHelper.getLongPref("PSDK_FINGER_LAST_INSTALLED_TIME", 0L, "com.iqiyi.passportsdk.SharedPreferences");
        if (0L == time) {
            SessionHelper.saveLongPref("PSDK_FINGER_LAST_INSTALLED_TIME", System.currentTimeMillis(), "com.iqiyi.passportsdk.SharedPreferences");
        } else if (System.currentTimeMillis() - time > 604800000L) { // 7days
            FingerLoginHelper.reportFingerFailure("2", "0");
        }
        // Whatever the timestamp branch did, the method ends by sending a QoS pingback and
        // clearing the finger login flags.
        PassportPingback.sendQosPingback(0, "");
        clearFingerLoginFlags();
        LogUtil.log("FingerSDKLoginHelper-->", "finger_login_disable bacause of passport plugin not installed");
    }

    /**
     * Deletes the finger through PassportManager, drops the registered flag, then writes false to
     * the per-user store, whose name comes from the fallback finger user id.
     */
    public static void clearFingerLogin() {
        PassportManager.getInstance().deleteFinger();
        setFingerRegistered(false);
        SessionHelper.saveBooleanPref("KEY_FINGER_IS_AVAILED_WITH_UID", false, PassportUtilsKt.getPassportSpName(PassportUtilsKt.getFingerUserIdFallback()));
    }

    /**
     * Defaults to true, so a user whose store was never written counts as available until
     * clearFingerLogin stores false.
     */
    public static boolean isFingerAvailedWithUid() {
        return SessionHelper.getBooleanPref("KEY_FINGER_IS_AVAILED_WITH_UID", true, PassportUtilsKt.getPassportSpName(PassportUtilsKt.getFingerUserIdFallback()));
    }

    /**
     * The log message comes from the first check that fails; only when the user is available and
     * the finger is registered does it disable login on the router. The result is always false.
     */
    public static boolean tryFingerLogin() {
        String message;
        if (!FingerLoginHelper.isFingerAvailedWithUid()) {
            message = "user already checked finger failed, so cant login by finger";
        } else if (!SessionHelper.getBooleanPref("KEY_FINGER_ALREADY_REGISTER", false, "com.iqiyi.passportsdk.SharedPreferences")) {
            message = "current finger is not useful, cant login by finger";
        } else {
            disableFingerLoginSilently();
            message = "requestFingerLogin not enable ";
        }

        LogUtil.log("FingerSDKLoginHelper-->", message);
        return false;
    }

    /**
     * Resets both login mode flags and the last check time to zero; each failing branch of
     * canUseFingerLogin calls it, and so does the end of checkFingerLogin.
     */
    public static void clearFingerLoginFlags() {
        SessionHelper.saveBooleanPref("fido_login", false, "com.iqiyi.passportsdk.SharedPreferences");
        SessionHelper.saveBooleanPref("keystore_login", false, "com.iqiyi.passportsdk.SharedPreferences");
        SessionHelper.saveLongPref("check_finger_time", 0L, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * After a login with no waiting caller: on a device that can use finger login, the finger page
     * opens with action 1000, which checks the account's finger state and shows the register guide.
     */
    public static void guideRegister() {
        if (!canUseFingerLogin()) {
            LogUtil.log("FingerSDKLoginHelper-->", "phone not support finger, so not guide register");
            return;
        }
        PassportFingerLoginActivity.start(SessionHelper.getContext(), 1000, false);
    }

    public static void setFingerAutoShowDialog(boolean autoShowDialog) {
        SessionHelper.saveBooleanPref("FINGER_AUTO_SHOW_DIALOG", autoShowDialog, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * Registering also marks the current user's store available, undoing an earlier
     * clearFingerLogin; unregistering leaves that per-user flag as it is.
     */
    public static void setFingerRegistered(boolean isRegistered) {
        SessionHelper.saveBooleanPref("KEY_FINGER_ALREADY_REGISTER", isRegistered, "com.iqiyi.passportsdk.SharedPreferences");
        if (isRegistered) {
            SessionHelper.saveBooleanPref("KEY_FINGER_IS_AVAILED_WITH_UID", true, PassportUtilsKt.getPassportSpName(PassportUtilsKt.getFingerUserIdFallback()));
        }
    }

    /**
     * Status is 1 for a secure login and 2 otherwise, but step 2 always sends 1: a non-secure
     * login sends 2 at step 1 and 1 at step 2.
     */
    public static void reportFingerStatus(String url, int step, ActionListener listener) {
        int status = PassportManager.getInstance().isSecureLogin() ? 1 : 2;
        status = (2 == step) ? 1 : status;
        PassportManager.getInstance().setLoginFinger(status, url, step, listener);
    }

    public static void reportFingerFailure(String reason, String usc) {
        // A null or empty reason sends nothing at all.
        if (TextUtils.isEmpty(reason)) {
            return;
        }
        // The QoS pingback comes before the once-only check, so it repeats on every call for any
        // reason except "2".
        if (!"2".equals(reason)) {
            PassportPingback.sendQosPingback(3, "");
        }

        // each failure reason is reported only once
        String p_finger = "psdk_finger_has_send_" + reason;
        if (SessionHelper.getBooleanPref(p_finger, false, "com.iqiyi.passportsdk.SharedPreferences")) {
            return;
        }

        // The flag is stored before the URL is built and opened, so whatever openUrl does, the
        // same reason is not sent again.
        SessionHelper.saveBooleanPref(p_finger, true, "com.iqiyi.passportsdk.SharedPreferences");

        // The query carries the user account, OS release, platform id, app version, device id,
        // device model, the reason and usc.
        StringBuilder url1Builder = new StringBuilder("http://msg.stats.example/v5/yhy/ffail");
        url1Builder.append("?");
        url1Builder.append("pu=");
        url1Builder.append(SessionHelper.getUserAccount());
        url1Builder.append("&os=");
        url1Builder.append(PassportUtils.getAndroidRelease());
        url1Builder.append("&agenttype=");
        url1Builder.append(((PassportConfig)SessionHelper.getConfig()).getPlatformId());
        url1Builder.append("&appver=");
        url1Builder.append(PassportUtils.getVersionName(SessionHelper.getContext()));
        url1Builder.append("&device_id=");
        url1Builder.append(PassportUtils.getQiyiId());
        url1Builder.append("&device_type=");
        url1Builder.append(PassportUtils.getDeviceModel());
        url1Builder.append("&freason=");
        url1Builder.append(reason);
        url1Builder.append("&usc=");
        url1Builder.append(usc);

        ((PassportUiHandler) SessionHelper.getDataStore()).openUrl(String.valueOf(url1Builder));
    }

    /**
     * Disables finger login on the service router; the result is always false.
     */
    public static boolean abandonFingerLogin() {
        disableFingerLoginSilently();
        PassportUtils.isEmptyOrNull(SessionHelper.getAuthToken());
        return false;
    }
}
