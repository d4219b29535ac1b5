/*
 * Turns the result of the check started by VerifyEmailCodeUI.startVerify into UI. A message
 * forwards the stored account and second value to VerifyHelper.handleLoginState. A result hides
 * the page's loading state and then shows either a sign-in failure dialog or a network toast.
 */
package app.account.verify;

import com.iqiyi.flag.R;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import app.login.verify.ResultCallback;
import app.login.verify.VerifyHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;

public class BindCheckCallback implements ResultCallback {
    public final String account;
    public final VerifyEmailCodeUI page;
    public final VerifyHelper helper;
    public final String ticket;

    public BindCheckCallback(VerifyEmailCodeUI page, VerifyHelper verifyHelper, String account, String ticket) {
        this.page = page;
        this.helper = verifyHelper;
        this.account = account;
        this.ticket = ticket;
    }

    @Override
    public void onMessage(String message) {
        // Uses the same helper instance that startVerify ran the check with, so login-state
        // handling continues on that helper.
        this.helper.handleLoginState(VerifyEmailCodeUI.getSmsNoticeHost(this.page), this.account, this.ticket, "");
    }

    @Override
    public void onResult(String errorCode, String message) {
        VerifyEmailCodeUI.getSubmitErrorHost(this.page).hideLoading();
        // A non-empty errorCode shows the message in a failure dialog; an empty or null one falls
        // through to the network toast.
        if (!TextUtils.isEmpty(errorCode)) {
            PassportUtilsKt.showSignInFailedDialogAndLog((Activity) VerifyEmailCodeUI.getCodeRequestHost(this.page), message, (DialogInterface.OnDismissListener) null);
        } else {
            ToastUtils.show(VerifyEmailCodeUI.getNetworkFailHost(this.page), R.string.psdk_tips_network_fail_and_try);
        }
    }
}
