package app.login.finger;

import com.iqiyi.flag.R;

import passport.pingback.PassportPingback;
import passport.helper.LogUtil;
import passport.helper.TraceBuffer;
import app.account.callback.PassportManager;
import thirdparty.finger.FingerLoginHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import lite.sms.verify.CountdownHandler;
import app.account.page.BaseAccountPage;
import account.ui.base.BaseAccountActivity;

/**
 * Callback for the fingerprint prompt in the finger login flow. Error, fallback and cancel each
 * hide loading, show the finger guide, show a toast, log, add an entry to the TraceBuffer and send
 * a failure or cancel pingback. Fallback first clears the stored finger login and also sends a QoS
 * pingback. A result sends the finger register broadcast when PassportManager reports finger login
 * as enabled; otherwise it starts finger set-up.
 */
public final class FingerLoginFailCallback implements FingerprintController.FingerprintCallback {
    public final BaseAccountActivity activity;
    /**
     * Each entry is named after its outcome and tagged with the dialog source.
     */
    public final TraceBuffer tracker;

    @Override
    public void onError() {
        activity.hideLoading();
        PassportHelper.showFingerGuide(activity);
        ToastUtils.showToast(activity, R.string.psdk_finger_auth_failed);
        LogUtil.log("FingerLoginHelper ", "finger auth failed");
        tracker.addEntry("auth_failed", "auth_failed", "iqiyi_dialog");
        PassportPingback.sendLoginFailed("");
    }

    @Override
    public void onFallback() {
        // Fallback is the only outcome that clears the saved finger login, and it does so before
        // the UI steps.
        FingerLoginHelper.clearFingerLogin();
        activity.hideLoading();
        PassportHelper.showFingerGuide(activity);
        ToastUtils.showToast(activity, R.string.psdk_finger_invalid);
        LogUtil.log("FingerLoginHelper ", "finger auth failed");
        PassportPingback.sendQosPingback(2, "");
        tracker.addEntry("finger_invalid", "finger_invalid", "iqiyi_dialog");
        PassportPingback.sendLoginFailed("");
    }

    @Override
    public void onCancel() {
        activity.hideLoading();
        PassportHelper.showFingerGuide(activity);
        ToastUtils.showToast(activity, R.string.psdk_finger_auth_cancel);
        LogUtil.log("FingerLoginHelper ", "finger auth cancel");
        tracker.addEntry("auth_cancel", "auth_cancel", "iqiyi_dialog");
        PassportPingback.sendLoginCancel("");
    }

    @Override
    public void onResult(String email, String signature) {
        PassportManager am = PassportManager.getInstance();
        // The manager's fingerEnabled flag chooses between broadcasting the registration and
        // starting set-up.
        if (am.fingerEnabled) {
            PassportHelper.sendFingerRegisterBroadcast(activity, "");
        } else {
            // Set-up receives null for both the page and the countdown handler, so it runs without
            // an SMS page.
            PassportHelper.startFingerSetup(activity, "", (BaseAccountPage) null, (CountdownHandler) null);
        }
    }

    public FingerLoginFailCallback(BaseAccountActivity activity, TraceBuffer tracker) {
        this.activity = activity;
        this.tracker = tracker;
    }
}
