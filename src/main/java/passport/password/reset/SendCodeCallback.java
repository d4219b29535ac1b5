/*
 * Finishes the e-mail send started by sendEmailCode, acting only while the page is still attached
 * to its activity.
 */
package passport.password.reset;

import com.iqiyi.flag.R;
import app.account.callback.PassportManager;
import app.http.request.HttpCallback;
import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import app.passport.test.listener.AccountPageId;
import passport.pingback.PassportPingback;

public class SendCodeCallback implements HttpCallback<Void> {
    private final ModifyPwdEmailFragment page;

    public SendCodeCallback(ModifyPwdEmailFragment page) {
        this.page = page;
    }

    @Override
    public void onSuccess(Void result) {
        if (page.isAdded()) {
            page.activity.hideLoading();
            // The address the mail went to is kept in PassportManager.token before moving to the
            // sent page.
            PassportManager.getInstance().token = page.getInputEmail();
            page.activity.navigateToPage(AccountPageId.MODIFY_PWD_SENT.ordinal(), true, null);
        }
    }

    @Override
    public void onError(Object msg) {
        if (page.isAdded()) {
            page.activity.hideLoading();
            // A null or non-String error counts as a network failure and gets a timeout pingback
            // and toast; a String is shown as the failure message in a dialog.
            if (msg == null || !(msg instanceof String)) {
                PassportPingback.sendAltPingback("psprt_timeout", page.getPageName());
                ToastUtils.showToast(page.activity, R.string.psdk_tips_network_fail_and_try);
                return;
            }
            PassportHelper.showSignInFailedDialogAndLog(page.activity, (String) msg, null, "", null);
        }
    }
}
