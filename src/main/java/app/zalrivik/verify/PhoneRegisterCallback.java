/*
 * Login callback for sending a verification code from the inspection fragment. Each of the four
 * outcomes does nothing once the fragment is detached; otherwise it hides loading first. Success
 * shows a toast, hides the keyboard and jumps to SMS verification. An error reports the code and
 * shows the failure dialog. Fail and cancel send pingbacks and show the network-failure and
 * SMS-limit toasts.
 */
package app.zalrivik.verify;

import com.iqiyi.flag.R;
import app.http.request.PassportSignHelper;
import app.zalvofen.callback.LoginCallback;
import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;

public class PhoneRegisterCallback implements LoginCallback {
    public final PhoneSafetyInspectionFragment fragment;

    public PhoneRegisterCallback(PhoneSafetyInspectionFragment phoneSafetyInspectionFragment) {
        this.fragment = phoneSafetyInspectionFragment;
    }

    @Override
    public void onSuccess() {
        // The isAdded guard drops replies that arrive after detachment; fragment.getString in
        // onCancel would throw on a detached fragment.
        if (this.fragment.isAdded()) {
            this.fragment.activity.hideLoading();
            ToastUtils.showToast(this.fragment.activity, R.string.psdk_phone_email_register_vcodesuccess);
            PassportUtils.hideKeyboard(this.fragment.activity);
            PhoneSafetyInspectionFragment.jumpToVerifySms(this.fragment);
        }
    }

    @Override
    public void onError(String code, String message) {
        if (this.fragment.isAdded()) {
            this.fragment.activity.hideLoading();
            // The page name serves as both the report key and the dialog's event id.
            PassportSignHelper.reportPsprtEvent(this.fragment.getPageName(), new String[]{code});
            PassportHelper.showSignInFailedDialogAndLog(this.fragment.activity, message, code, this.fragment.getPageName(), null);
        }
    }

    @Override
    public void onFail() {
        if (this.fragment.isAdded()) {
            this.fragment.activity.hideLoading();
            PassportPingback.sendAltPingback("psprt_timeout", this.fragment.getPageName());
            ToastUtils.showToast(this.fragment.activity, R.string.psdk_tips_network_fail_and_try);
        }
    }

    @Override
    public void onCancel() {
        if (this.fragment.isAdded()) {
            this.fragment.activity.hideLoading();
            // The cancel outcome is shown to the user as the SMS-over-limit tip, not as a network
            // failure.
            PassportPingback.sendAltPingback("psprt_P00174", this.fragment.getPageName());
            ToastUtils.showToast(this.fragment.activity, this.fragment.getString(R.string.psdk_sms_over_limit_tips));
        }
    }
}
