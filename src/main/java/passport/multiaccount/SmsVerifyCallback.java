/*
 * Ends the SMS flow once the login started by SmsVerifyDialog.submitVerifyCode answers: success
 * announces the selected account and finishes the activity, while failure or cancel clears the
 * typed code and marks it wrong so a new code can be entered.
 */
package passport.multiaccount;

import com.iqiyi.flag.R;
import app.account.callback.ActionListener;
import app.passport.helper.ToastUtils;
import passport.login.core.LoginSession;
import app.account.query.AccountInfo;

/**
 * Receives the result of the final login after the SMS step. Each path is skipped when isAdded() is
 * false, and otherwise first hides the loading.
 */
public class SmsVerifyCallback implements ActionListener {
    public final SmsVerifyDialog dialog;

    public SmsVerifyCallback(SmsVerifyDialog smsVerifyDialog) {
        this.dialog = smsVerifyDialog;
    }

    @Override // app.account.callback.ActionListener
    public void onSuccess() {
        if (!this.dialog.isAdded()) {
            return;
        }
        SmsVerifyDialog.getActivity(this.dialog).hideLoading();
        AccountInfo.AccountEntry accountEntry = LoginSession.LoginSessionHolder.instance.selectedAccount;
        // The resource is a format string taking the account name; with no selected account an
        // empty name is formatted in.
        String string = this.dialog.getString(R.string.psdk_use_account_login);
        Object[] objArr = new Object[1];
        objArr[0] = accountEntry != null ? accountEntry.name : "";
        String format = String.format(string, objArr);
        ToastUtils.show(SmsVerifyDialog.getActivity(this.dialog), format);
        SmsVerifyDialog.getActivity(this.dialog).finish();
    }

    @Override // app.account.callback.ActionListener
    public void onFailure(String str, String str2) {
        if (!this.dialog.isAdded()) {
            return;
        }
        SmsVerifyDialog.getActivity(this.dialog).hideLoading();
        // The second argument is shown as the toast text.
        ToastUtils.show(SmsVerifyDialog.getActivity(this.dialog), str2);
        // Clearing and flagging the input leaves the dialog open for another try; the input's
        // finish listener submits again once it is refilled.
        SmsVerifyDialog.getCodeInput(this.dialog).setText(null);
        SmsVerifyDialog.getCodeInput(this.dialog).showError();
    }

    @Override // app.account.callback.ActionListener
    public void onCancel() {
        if (!this.dialog.isAdded()) {
            return;
        }
        SmsVerifyDialog.getActivity(this.dialog).hideLoading();
        // Cancel carries no message of its own, so a generic network-failure toast is shown.
        ToastUtils.show(SmsVerifyDialog.getActivity(this.dialog), R.string.psdk_tips_network_fail_and_try);
        SmsVerifyDialog.getCodeInput(this.dialog).setText(null);
        SmsVerifyDialog.getCodeInput(this.dialog).showError();
    }
}
