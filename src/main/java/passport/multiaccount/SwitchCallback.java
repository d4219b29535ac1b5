/*
 * Handles the login that MultiAccountHandler starts with a verify token, and each outcome first
 * hides the loading shown there. Success toasts the selected account's name and finishes the
 * activity, failure shows the generic sign-in failure dialog, and cancel logs a timeout pingback
 * with a network toast.
 */
package passport.multiaccount;

import com.iqiyi.flag.R;

import app.account.callback.ActionListener;
import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import passport.login.core.LoginSession;
import app.account.query.AccountInfo;
import passport.pingback.PassportPingback;

public class SwitchCallback implements ActionListener {
    public final MultiAccountHandler handler;

    @Override // app.account.callback.ActionListener
    public void onCancel() {
        this.handler.activity.hideLoading();
        PassportPingback.sendAltPingback("psprt_timeout", this.handler.entryPoint);
        ToastUtils.show(this.handler.activity, R.string.psdk_tips_network_fail_and_try);
    }

    public SwitchCallback(MultiAccountHandler multiAccountHandler) {
        this.handler = multiAccountHandler;
    }

    @Override // app.account.callback.ActionListener
    public void onFailure(String str, String str2) {
        this.handler.activity.hideLoading();
        MultiAccountHandler multiAccountHandler = this.handler;
        // The failure's own code and message are not passed on, so the dialog gets null for both.
        PassportHelper.showSignInFailedDialogAndLog(multiAccountHandler.activity, null, null, multiAccountHandler.entryPoint, null);
    }

    @Override // app.account.callback.ActionListener
    public void onSuccess() {
        this.handler.activity.hideLoading();
        AccountInfo.AccountEntry accountEntry = LoginSession.LoginSessionHolder.instance.selectedAccount;
        String string = this.handler.activity.getString(R.string.psdk_use_account_login);
        Object[] objArr = new Object[1];
        // With no selected account the toast formats an empty name.
        objArr[0] = accountEntry != null ? accountEntry.name : "";
        String format = String.format(string, objArr);
        ToastUtils.show(this.handler.activity, format);
        this.handler.activity.finish();
    }
}
