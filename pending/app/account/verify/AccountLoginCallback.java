package app.account.verify;

import app.account.callback.ActionListener;
import app.account.query.AccountInfo;
import app.passport.helper.ToastUtils;
import app.passport.test.listener.PassportStrings;
import passport.login.core.LoginSession;

/**
 * Handles the outcome of the account login started from TokenRequestCallback. Every outcome first
 * dismisses the page's dialog, then reports to the user.
 */
public class AccountLoginCallback implements ActionListener {
    public final TokenRequestCallback parent;

    @Override
    public void onSuccess() {
        VerifyCodePage.getSuccessDialog(this.parent.presenter).dismiss();
        AccountInfo verifyAccount = LoginSession.LoginSessionHolder.instance.verifyAccount;
        // A missing verifyAccount puts an empty nickname into the format string instead of "null".
        String nickname = verifyAccount != null ? verifyAccount.name : "";
        ToastUtils.show(
                VerifyCodePage.getContext(this.parent.presenter),
                String.format(this.parent.presenter.getString(PassportStrings.psdk_use_account_login), nickname)
        );
        // Success ends the verification page after the toast is queued.
        VerifyCodePage.getActivity(this.parent.presenter).finish();
    }

    public AccountLoginCallback(TokenRequestCallback parentCallback) {
        this.parent = parentCallback;
    }

    @Override
    public void onCancel() {
        VerifyCodePage.getCancelDialog(this.parent.presenter).dismiss();
        ToastUtils.show(VerifyCodePage.getCancelContext(this.parent.presenter), PassportStrings.psdk_tips_network_fail_and_try);
    }

    @Override
    public void onFailure(String code, String message) {
        VerifyCodePage.getFailureDialog(this.parent.presenter).dismiss();
        // This sends the same message 2 that TokenRequestCallback.onError sends before it reports
        // an error.
        VerifyCodePage.getTimerHandler(this.parent.presenter).sendEmptyMessage(2);
        this.parent.presenter.showErrorDialog(message, code);
    }
}
