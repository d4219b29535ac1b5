/*
 * Handles the result of the account login that starts once a token has arrived, and every path
 * first hides the page's loading indicator. On success it shows a toast with the selected
 * account's nickname and finishes the activity. On cancel it shows a network-failure toast. On
 * failure it sends message 2 to the page's timer handler and opens an error dialog with the
 * message and code.
 */
package app.account.verify;

import com.iqiyi.flag.R;
import app.account.callback.ActionListener;
import app.account.query.AccountInfo;
import app.passport.helper.ToastUtils;
import passport.login.core.LoginSession;

public class AccountLoginCallback implements ActionListener {
    public final TokenRequestCallback parent;

    @Override
    public void onSuccess() {
        this.parent.presenter.activity.hideLoading();
        AccountInfo.AccountEntry verifyAccount = LoginSession.LoginSessionHolder.instance.selectedAccount;
        // With no selected account, the toast gets an empty nickname instead of a null.
        String nickname = verifyAccount != null ? verifyAccount.name : "";
        ToastUtils.show(
                this.parent.presenter.activity,
                String.format(this.parent.presenter.getString(R.string.psdk_use_account_login), nickname)
        );
        this.parent.presenter.activity.finish();
    }

    public AccountLoginCallback(TokenRequestCallback parentCallback) {
        this.parent = parentCallback;
    }

    @Override
    public void onCancel() {
        this.parent.presenter.activity.hideLoading();
        ToastUtils.show(this.parent.presenter.activity, R.string.psdk_tips_network_fail_and_try);
    }

    @Override
    public void onFailure(String code, String message) {
        this.parent.presenter.activity.hideLoading();
        this.parent.presenter.timerHandler.sendEmptyMessage(2);
        this.parent.presenter.showErrorDialog(message, code);
    }
}
