/*
 * Action listener for the phone verification step of the inspection fragment. Every outcome is
 * ignored once the fragment is no longer added; otherwise loading is hidden first. Success moves
 * on to the email inspection. Failure reports the code and shows the sign-in failure dialog.
 * Cancel sends a timeout pingback and a network-failure toast.
 */
package app.zalrivik.verify;

import com.iqiyi.flag.R;
import app.account.callback.ActionListener;
import app.http.request.PassportSignHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import passport.pingback.PassportPingback;

public class PhoneVerifyCallback implements ActionListener {
    public final PhoneSafetyInspectionFragment fragment;

    public PhoneVerifyCallback(PhoneSafetyInspectionFragment phoneSafetyInspectionFragment) {
        this.fragment = phoneSafetyInspectionFragment;
    }

    @Override
    public void onSuccess() {
        if (this.fragment.isAdded()) {
            this.fragment.activity.hideLoading();
            // Success leads on to showEmailInspect rather than closing anything, so the email step
            // follows this one.
            PhoneSafetyInspectionFragment.showEmailInspect(this.fragment);
        }
    }

    @Override
    public void onFailure(String code, String message) {
        if (this.fragment.isAdded()) {
            this.fragment.activity.hideLoading();
            PassportSignHelper.reportPsprtEvent(this.fragment.getPageName(), new String[]{code});
            PassportHelper.showSignInFailedDialogAndLog(this.fragment.activity, message, code, this.fragment.getPageName(), null);
        }
    }

    @Override
    public void onCancel() {
        if (this.fragment.isAdded()) {
            this.fragment.activity.hideLoading();
            PassportPingback.sendAltPingback("psprt_timeout", this.fragment.getPageName());
            ToastUtils.showToast(this.fragment.activity, R.string.psdk_tips_network_fail_and_try);
        }
    }
}
