package app.account.verify;

import app.account.callback.ActionListener;
import app.http.request.PassportSignHelper;
import app.passport.helper.ToastUtils;
import app.passport.test.listener.PassportStrings;
import passport.pingback.PassportPingback;

public class VcodeCallback implements ActionListener {
    public final VerifyCodePage host;

    @Override
    public void onSuccess() {
        if (!host.isPageAlive()) {
            return;
        }
        // Unlike the other branches, success sends message 2 without hiding loading, then
        // dispatches the page's own action code.
        VerifyCodePage.getTimerHandler(host).sendEmptyMessage(2);
        ToastUtils.showToast(VerifyCodePage.getSuccessContext(host),
            PassportStrings.psdk_phone_my_account_vcode_success);
        VerifyCodePage.dispatchActionResult(host, VerifyCodePage.getActionCode(host));
    }

    @Override
    public void onCancel() {
        if (!host.isPageAlive()) {
            return;
        }
        VerifyCodePage.getTimeoutPage(host).hideLoading();
        PassportPingback.sendAltPingback("psprt_timeout", host.getPageName());
        VerifyCodePage.getTimerHandler(host).sendEmptyMessage(2);
        // Cancel uses showVerifyFailed with the network text, while failure uses showErrorDialog
        // with the server message and code. This is the reverse of LoginCallback.
        host.showVerifyFailed(host.getString(PassportStrings.psdk_tips_network_fail_and_try), null);
    }

    @Override
    public void onFailure(String str, String str2) {
        if (!host.isPageAlive()) {
            return;
        }
        VerifyCodePage.getFailPage(host).hideLoading();
        PassportSignHelper.reportPsprtEvent(host.getPageName(), str);
        VerifyCodePage.getTimerHandler(host).sendEmptyMessage(2);
        host.showErrorDialog(str2, str);
    }

    public VcodeCallback(VerifyCodePage verifyCodePage) {
        this.host = verifyCodePage;
    }
}
