/*
 * Handles the HTTP reply to a bind or unbind request made from VerifyCodePage, with bindType fixed
 * at construction. Errors follow the same path as AccountUnbindCallback: a String error goes to
 * showVerifyFailed, and anything else goes to a timeout pingback and a network-failure dialog. On
 * success it shows a bind or unbind toast, then dispatches result code 6007 through the activity.
 */
package app.account.verify;

import com.iqiyi.flag.R;
import account.ui.base.FragmentStackActivity;
import app.http.request.HttpCallback;
import app.passport.helper.ToastUtils;
import passport.pingback.PassportPingback;

public class UnbindResultCallback implements HttpCallback {
    public final int bindType;
    public final VerifyCodePage host;

    @Override
    public void onError(Object obj) {
        if (!host.isPageAlive()) {
            return;
        }
        host.activity.hideLoading();
        host.timerHandler.sendEmptyMessage(2);
        // A non-String error, including null, takes the timeout branch.
        if (obj instanceof String) {
            host.showVerifyFailed((String) obj, null);
        } else {
            PassportPingback.sendAltPingback("psprt_timeout", host.getPageName());
            final VerifyCodePage verifyCodePage = host;
            verifyCodePage.showErrorDialog(verifyCodePage.getString(R.string.psdk_tips_network_fail_and_try), null);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        if (!host.isPageAlive()) {
            return;
        }
        host.activity.hideLoading();
        final int i = bindType;
        FragmentStackActivity bindStackActivity;
        int i2;
        // Bind types 18 and 19 show the bind-success text; every other value, for example 0, shows
        // the unbind-success text.
        if (i == 18 || i == 19) {
            bindStackActivity = host.activity;
            i2 = R.string.psdk_phone_my_account_bind_success;
        } else {
            bindStackActivity = host.activity;
            i2 = R.string.psdk_phone_my_account_unbind_success;
        }
        ToastUtils.showToast(bindStackActivity, i2);
        host.activity.dispatchResultCode(6007, true, true, null);
    }

    public UnbindResultCallback(VerifyCodePage verifyCodePage, int i) {
        this.host = verifyCodePage;
        this.bindType = i;
    }
}
