/*
 * Handles the token string that a finger authentication returns and decides how login continues.
 * Empty, "cancel" and "no_match" results hide loading, log pingbacks and a trace entry, and then
 * fall through to show the finger guide. Any other string is treated as a token: it is stored as
 * PassportManager's deviceId, and then either an SMS captcha check of type 33 starts, or
 * PassportHelper.requestFingerLogin logs in directly. Both token branches return before the guide
 * is shown.
 */
package app.login.finger;

import com.iqiyi.flag.R;

import org.velreren.video.module.icommunication.Callback;

import account.ui.base.BaseAccountActivity;
import passport.helper.PassportUtils;
import passport.helper.TraceBuffer;
import passport.pingback.PassportPingback;
import app.account.callback.PassportManager;
import app.account.page.BaseAccountPage;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import lite.sms.verify.CountdownHandler;
import app.passport.helper.ToastUtils;
import app.device.util2.SessionHelper;

public final class FingerResultCallback extends Callback {

    public FingerResultCallback(final BaseAccountActivity activity, PassportManager loginManager, final String phone) {
        this.activity = activity;
        this.loginManager = loginManager;
        this.phone = phone;
    }

    public final BaseAccountActivity activity;
    public final PassportManager loginManager;
    public final String phone;

    @Override
    public void onSuccess(Object result) {
        // The cast expects a String or null; a result of any other type throws ClassCastException.
        String fingerToken = (String) result;
        if (PassportUtils.isEmptyOrNull(fingerToken)) {
            this.activity.hideLoading();
            ToastUtils.showToast(activity, R.string.psdk_finger_auth_failed);
            PassportPingback.sendAltPingback("psprt_cncl", "finger_login");
            TraceBuffer.instance.addEntry("auth_failed", "auth_failed", "finger_auth");
            PassportPingback.sendLoginFailed("finger_login");
        } else if ("cancel".equals(fingerToken)) {
            this.activity.hideLoading();
            PassportPingback.sendAltPingback("psprt_cncl", "check_finger");
            PassportPingback.sendAltPingback("psprt_cncl", "finger_login");
            TraceBuffer.instance.addEntry("auth_cancel", "auth_cancel", "finger_auth");
            PassportPingback.sendLoginCancel("finger_login");
        } else if ("no_match".equals(fingerToken)) {
            this.activity.hideLoading();
            // Of the three failure branches, only no_match resets finger login and shows the
            // invalid-finger toast.
            PassportHelper.resetFingerLogin();
            PassportPingback.sendQosPingback(2, "");
            ToastUtils.showToast(activity, R.string.psdk_finger_invalid);
            TraceBuffer.instance.addEntry("auth_no_match", "auth_no_match", "finger_auth");
            PassportPingback.sendLoginFailed("finger_login");
        } else {
            // 授权成功
            PassportManager.getInstance().deviceId = fingerToken;
            // The choice is read from the constructor's loginManager, while the deviceId and the
            // captcha request go through the PassportManager singleton.
            if (loginManager.isFingerEnabled()) {
                PassportPingback.sendAltPingback("get_sms", "sms_fingerchack");
                BaseAccountActivity activity = this.activity;
                String phone = this.phone;
                String token = SessionHelper.getUserSecret();
                // The same phone and user secret are given to both the captcha request and the
                // SmsVerifyCallback that receives its result.
                PassportManager.getInstance().sendCaptchaCheck(33, phone, token, new SmsVerifyCallback(activity,
                        phone, token, 33, "", null));
                return;
            }
            // Otherwise the signed response logs in at once, as FingerLoginUafCallback does.
            PassportHelper.requestFingerLogin(this.activity, fingerToken, PassportUtilsKt.getFingerUserId(),
                    (BaseAccountPage) null, (CountdownHandler) null);
            return;
        }
        // Reached only from the three failure branches, because both success branches return
        // early.
        PassportHelper.showFingerGuide(this.activity);
    }
}
