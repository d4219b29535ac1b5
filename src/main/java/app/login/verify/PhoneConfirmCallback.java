/*
 * Handles the result of a phone confirmation for a host activity, and each handler first returns
 * if VerifyHelper reports the host as not alive. Success hides the keyboard and loading, then asks
 * the user to confirm the number. Failure and cancel clear the session's verifying flag and hide
 * loading. Failure then shows a dialog that finishes the host, and cancel shows a network-error
 * toast.
 */
package app.login.verify;

import com.iqiyi.flag.R;
import app.account.callback.ActionListener;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import passport.helper.PassportUtils;
import passport.login.core.LoginSession;
import account.ui.base.BaseAccountActivity;

/**
 * 确认手机号回调
 */
public class PhoneConfirmCallback implements ActionListener {
    public final VerifyHelper controller;
    public final BaseAccountActivity host;
    public final String phone;

    public PhoneConfirmCallback(VerifyHelper controller, BaseAccountActivity activity, String phoneNumber) {
        this.controller = controller;
        this.host = activity;
        this.phone = phoneNumber;
    }

    @Override
    public void onSuccess() {
        if (!controller.isActivityAlive(host)) {
            return;
        }
        PassportUtils.hideKeyboard(host);
        host.hideLoading();
        // The phone number is formatted into the confirmation text. OK opens ConfirmClickListener,
        // and the cancel button gets no listener.
        PassportHelper.createFailDialog(host, String.format(host.getString(R.string.psdk_verification_phone_choice_confirm), phone), host.getString(R.string.psdk_btn_cancel), null, host.getString(R.string.psdk_btn_OK), new ConfirmClickListener(this));
    }

    @Override
    public void onFailure(String code, String response) {
        if (!controller.isActivityAlive(host)) {
            return;
        }
        // The verifying flag is cleared here on failure; on success it is cleared only when the
        // user presses OK in ConfirmClickListener.
        LoginSession.LoginSessionHolder.instance.setVerifying(false);
        host.hideLoading();
        PassportUtilsKt.showSignInFailedDialogAndLog(host, response, new FinishOnDismissListener(this));
    }

    @Override
    public void onCancel() {
        if (!controller.isActivityAlive(host)) {
            return;
        }
        LoginSession.LoginSessionHolder.instance.setVerifying(false);
        host.hideLoading();
        ToastUtils.showToast(host, R.string.psdk_net_err);
    }

}
