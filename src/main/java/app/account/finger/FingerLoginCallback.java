/*
 * Handles the result of a fingerprint login or registration action reported through
 * ActionListener. Each outcome first hides the loading indicator on baseActivity. Success and
 * cancel then close that screen, and success also broadcasts "FINGER_SET_RESULT_SUCCESS". Failure
 * hands control back to PassportFingerLoginActivity, which either shows a guide dialog or goes
 * through showGuideOrOpenFinger.
 */
package app.account.finger;

import android.content.Context;

import app.account.callback.ActionListener;
import app.passport.helper.PassportHelper;

import account.ui.base.AnimationAwareActivity;

import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;

public class FingerLoginCallback implements ActionListener {
    public final PassportFingerLoginActivity activity;
    public final boolean registering;
    public final AnimationAwareActivity baseActivity;

    public FingerLoginCallback(PassportFingerLoginActivity activity, AnimationAwareActivity baseActivity, boolean registering) {
        this.activity = activity;
        this.baseActivity = baseActivity;
        this.registering = registering;
    }

    @Override
    public void onSuccess() {
        baseActivity.hideLoading();
        baseActivity.finish();
        PassportHelper.sendFingerRegisterBroadcast((Context) baseActivity, "FINGER_SET_RESULT_SUCCESS");
    }

    @Override
    public void onFailure(String code, String error) {
        baseActivity.hideLoading();
        // The failure code is stored on the activity before branching, so the guide or open-finger
        // step that follows can read it.
        activity.checkCode = code;
        // The dialog is shown directly only when all four checks pass: the static
        // fromRegisterDirect flag, code "P01102", fingerEnabled, and isFingerprintAvailable(). Any
        // other case takes the else branch, for example "P01102" when no fingerprint is available.
        if (PassportFingerLoginActivity.fromRegisterDirect && "P01102".equals(code) && activity.fingerEnabled && activity.isFingerprintAvailable()) {
            activity.showGuideDialog(baseActivity, false);
        } else {
            PassportFingerLoginActivity.showGuideOrOpenFinger(activity, baseActivity, registering);
        }
    }

    @Override
    public void onCancel() {
        baseActivity.hideLoading();
        baseActivity.finish();
    }
}
