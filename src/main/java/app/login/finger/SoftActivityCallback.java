/*
 * Receives the result of a fingerprint enrollment report and holds the account activity only
 * through a SoftReference. Each outcome hides loading first. A cancel toasts a network failure and
 * finishes the activity. A failure shows the sign-in failed dialog, which finishes the activity
 * through ActivityFinishListener when dismissed. Success sends a pingback, toasts a message with
 * the user's email, marks the finger as registered, broadcasts FINGER_SET_RESULT_SUCCESS and
 * finishes the activity.
 */
package app.login.finger;

import com.iqiyi.flag.R;
import android.app.Activity;
import android.content.Context;

import java.lang.ref.SoftReference;

import account.ui.base.BaseAccountActivity;
import app.account.callback.ActionListener;
import app.device.util2.SessionHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import passport.pingback.PassportPingback;
import thirdparty.finger.FingerLoginHelper;

public class SoftActivityCallback implements ActionListener {
    public SoftReference<BaseAccountActivity> activityRef;

    public SoftActivityCallback(BaseAccountActivity activity) {
        activityRef = new SoftReference<>(activity);
    }

    @Override
    public void onCancel() {
        this.activityRef.get().hideLoading();
        ToastUtils.showToast(this.activityRef.get(), R.string.psdk_tips_network_fail_and_try);
        this.activityRef.get().finish();
    }

    @Override
    public void onFailure(String errCode, String errMsg) {
        this.activityRef.get().hideLoading();
        PassportUtilsKt.showSignInFailedDialogAndLog((Activity) this.activityRef.get(),
                errMsg, new ActivityFinishListener(this));
    }

    @Override
    public void onSuccess() {
        this.activityRef.get().hideLoading();
        PassportPingback.sendAltPingback("", "open_fingerok");
        String account = SessionHelper.getUserEmail();
        String text = this.activityRef.get().getString(R.string.psdk_set_finger_success, account);
        ToastUtils.showToastText(this.activityRef.get(), text);
        FingerLoginHelper.setFingerRegistered(true);
        PassportHelper.sendFingerRegisterBroadcast((Context) this.activityRef.get(), "FINGER_SET_RESULT_SUCCESS");
        this.activityRef.get().finish();
    }
}
