package app.login.finger;

import com.iqiyi.flag.R;

import account.ui.base.BaseAccountActivity;
import app.account.callback.PassportManager;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import passport.pingback.PassportPingback;
import thirdparty.finger.FingerLoginHelper;

/**
 * Prompt callback of a key-store finger login. The result is the finger key's signature over the
 * ks/request challenge, which ks/response checks against the registered key; its authcookie logs
 * the finger's user in (FingerLoginSuccessCallback).
 */
public final class KeystoreLoginPromptCallback implements FingerprintController.FingerprintCallback {
    public final BaseAccountActivity activity;

    public KeystoreLoginPromptCallback(BaseAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String signature, String unused) {
        PassportManager.getInstance().confirmKeystoreLogin(PassportUtilsKt.getFingerUserId(), signature, "",
                new FingerLoginSuccessCallback(activity, null, null));
    }

    @Override
    public void onError() {
        activity.hideLoading();
        ToastUtils.showToast(activity, R.string.psdk_finger_auth_failed);
        PassportPingback.sendLoginFailed("");
    }

    /**
     * The finger key could not sign (it is gone or invalidated), so finger login is cleared, as
     * FingerLoginFailCallback does.
     */
    @Override
    public void onFallback() {
        FingerLoginHelper.clearFingerLogin();
        activity.hideLoading();
        ToastUtils.showToast(activity, R.string.psdk_finger_invalid);
        PassportPingback.sendLoginFailed("");
    }

    @Override
    public void onCancel() {
        activity.hideLoading();
        ToastUtils.showToast(activity, R.string.psdk_finger_auth_cancel);
        PassportPingback.sendLoginCancel("");
    }
}
