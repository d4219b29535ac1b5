package app.login.finger;

import passport.helper.LogUtil;
import app.account.callback.PassportManager;
import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import app.passport.test.listener.PassportStrings;
import account.ui.base.BaseAccountActivity;

/**
 * Prompt callback for enabling finger login. Failure, invalid and cancel each hide loading, call
 * getPassportDir and show a toast. Success sends the request and signature to registerKeystore.
 */
public final class FingerLoginCallback implements FingerprintController.FingerprintCallback {
    public final BaseAccountActivity activity;

    public FingerLoginCallback(BaseAccountActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onAuthFailed() {
        activity.hideLoading();
        PassportHelper.getPassportDir(activity);
        ToastUtils.showToast(activity, PassportStrings.psdk_finger_set_failed);
        LogUtil.log("FingerLoginHelper ", "finger auth failed");
    }

    @Override
    public void onAuthInvalid() {
        activity.hideLoading();
        PassportHelper.getPassportDir(activity);
        ToastUtils.showToast(activity, PassportStrings.psdk_finger_set_failed);
        LogUtil.log("FingerLoginHelper ", "finger auth failed");
    }

    @Override
    public void onCancel() {
        activity.hideLoading();
        PassportHelper.getPassportDir(this.activity);
        ToastUtils.showToast(this.activity, PassportStrings.psdk_finger_set_cancel);
        LogUtil.log("FingerLoginHelper ", "finger auth cancel");
    }

    @Override
    public void onAuthSuccess(String request, String signature) {
        activity.hideLoading();
        LogUtil.log("FingerLoginHelper ", "finger auth success");

        BaseAccountActivity activity2 = activity;
        // The earlier loading is hidden, then shown again to cover registerKeystore.
        // SavePwdCallback receives that request's result.
        activity2.showLoading((String) null);

        SavePwdCallback callback = new SavePwdCallback(activity2);

        PassportManager manager = PassportManager.getInstance();
        manager.registerKeystore(request, signature, callback);
    }
}
