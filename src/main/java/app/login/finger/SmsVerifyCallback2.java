/*
 * Handles the result of an SMS verification tied to finger login. When fromSms is set, success
 * hides loading and launches finger verification for the phone. Otherwise, if a finger phone
 * number is stored, it opens the SMS re-login screen with KEY_FINGER_FROM 30002: as a page in
 * PhoneAccountActivity, or as a SmsLoginUI fragment in LiteAccountActivity. Cancel and failure
 * hide loading and use showError and showToast to choose between a toast, a sign-in-failed dialog
 * and the finger guide.
 */
package app.login.finger;

import com.iqiyi.flag.R;
import android.os.Bundle;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import app.passport.test.listener.AccountPageId;
import account.ui.base.BaseAccountActivity;
import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;
import app.account.callback.ActionListener;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import app.login.qr.SmsLoginUI;

public final class SmsVerifyCallback2 implements ActionListener {

    public SmsVerifyCallback2(final BaseAccountActivity activity, final boolean fromSms, final String phone, boolean showError, boolean showToast) {
        this.activity = activity;
        this.fromSms = fromSms;
        this.phone = phone;
        this.showError = showError;
        this.showToast = showToast;

    }

    public final BaseAccountActivity activity;
    public final boolean fromSms;
    public final String phone;
    public final boolean showError;
    public final boolean showToast;

    @Override
    public void onSuccess() {
        activity.hideLoading();
        if (fromSms) {
            PassportHelper.launchFingerVerify(activity, phone);
        } else {
            BaseAccountActivity activity = this.activity;
            // If no finger phone number is stored, or the activity is neither of the two types,
            // success ends after hideLoading and nothing is opened.
            if (!PassportUtils.isEmptyOrNull(PassportUtilsKt.getFingerPhoneNum())) {
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_FINGER_FROM", 30002);
                if (activity instanceof PhoneAccountActivity) {
                    ((PhoneAccountActivity) activity).navigateToPage(AccountPageId.LOGIN_RESMS.ordinal(), true, bundle);
                } else if (activity instanceof LiteAccountActivity) {
                    SmsLoginUI smsLoginUI = new SmsLoginUI();
                    smsLoginUI.setArguments(bundle);
                    smsLoginUI.showFragment((LiteAccountActivity) activity, "LiteSmsLoginUI");
                }
            }
        }
    }

    @Override
    public void onCancel() {
        activity.hideLoading();
        if (showError) {
            ToastUtils.showToast(activity, R.string.psdk_net_err);
        }
        PassportHelper.showFingerGuide(activity);
    }

    @Override
    public void onFailure(String code, String reason) {
        activity.hideLoading();
        PassportPingback.sendQosPingback(4, "");
        if (showError) {
            // This path does not show the finger guide; this object is handed to
            // FinishOnDismissListener instead.
            PassportUtilsKt.showSignInFailedDialogAndLog(activity, reason, new FinishOnDismissListener(this));
        } else {
            // showToast is read only when showError is false.
            if (showToast) {
                ToastUtils.showToast(activity, reason);
            }
            PassportHelper.showFingerGuide(activity);
        }
    }
}
