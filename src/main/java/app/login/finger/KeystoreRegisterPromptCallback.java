package app.login.finger;

import com.iqiyi.flag.R;
import passport.helper.LogUtil;
import app.account.callback.PassportManager;
import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import account.ui.base.BaseAccountActivity;

/**
 * Prompt callback for enabling finger login. Failure, invalid and cancel each hide loading, call
 * getPassportDir and show a toast. Success registers the key and its signature (regKeystoreFinger).
 */
public final class KeystoreRegisterPromptCallback implements FingerprintController.FingerprintCallback {
    public final BaseAccountActivity activity;

    public KeystoreRegisterPromptCallback(BaseAccountActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onError() {
        activity.hideLoading();
        PassportHelper.getPassportDir(activity);
        ToastUtils.showToast(activity, R.string.psdk_finger_set_failed);
        LogUtil.log("FingerLoginHelper ", "finger auth failed");
    }

    @Override
    public void onFallback() {
        activity.hideLoading();
        PassportHelper.getPassportDir(activity);
        ToastUtils.showToast(activity, R.string.psdk_finger_set_failed);
        LogUtil.log("FingerLoginHelper ", "finger auth failed");
    }

    @Override
    public void onCancel() {
        activity.hideLoading();
        PassportHelper.getPassportDir(this.activity);
        ToastUtils.showToast(this.activity, R.string.psdk_finger_set_cancel);
        LogUtil.log("FingerLoginHelper ", "finger auth cancel");
    }

    @Override
    public void onResult(String request, String signature) {
        activity.hideLoading();
        LogUtil.log("FingerLoginHelper ", "finger auth success");

        BaseAccountActivity activity2 = activity;
        // The earlier loading is hidden, then shown again to cover the key registration
        // (ks/set.action: the public key and its certificate chain). SoftActivityCallback
        // receives that request's result, as for the other finger set-up path.
        activity2.showLoading((String) null);

        SoftActivityCallback callback = new SoftActivityCallback(activity2);

        PassportManager manager = PassportManager.getInstance();
        manager.regKeystoreFinger(request, signature, callback);
    }
}
