/*
 * Receives the SMS-code result of VerifyFlow.sendPhoneCode, and each outcome first hides loading.
 * Success shows a toast, hides the keyboard and opens the set-password page. An error shows the
 * sign-in failure dialog with the message and code. Cancel sends a "psprt_P00174" pingback with
 * the page tag and warns that the SMS limit was reached. Failure shows a network toast.
 */
package app.login.verify;

import com.iqiyi.flag.R;
import android.app.Activity;
import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import passport.pingback.PassportPingback;
import passport.helper.PassportUtils;

public class SmsLimitListener implements app.zalvofen.callback.LoginCallback {

    public final VerifyFlow flow;

    @Override
    public void onError(String str, String str2) {
        this.flow.activity.hideLoading();
        // The message goes before the code here, which is the reverse of the order this callback
        // receives them in.
        PassportHelper.showSignInFailedDialogAndLog(this.flow.activity, str2, str, "", null);
    }

    @Override
    public void onCancel() {
        this.flow.activity.hideLoading();
        PassportPingback.sendResultPingback("psprt_P00174", this.flow.pageTag);
        Activity activity = this.flow.activity;
        ToastUtils.showToast(activity, activity.getString(R.string.psdk_sms_over_limit_tips));
    }

    @Override
    public void onSuccess() {
        this.flow.activity.hideLoading();
        ToastUtils.showToast(this.flow.activity, R.string.psdk_phone_email_register_vcodesuccess);
        PassportUtils.hideKeyboard(this.flow.activity);
        this.flow.goToSetPassword();
    }

    @Override
    public void onFail() {
        this.flow.activity.hideLoading();
        ToastUtils.showToast(this.flow.activity, R.string.psdk_tips_network_fail_and_try);
    }

    public SmsLimitListener(VerifyFlow flow) {
        this.flow = flow;
    }
}
