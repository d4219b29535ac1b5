package passport.password.reset;

import app.account.callback.ActionListener;
import app.http.request.PassportSignHelper;
import app.passport.helper.ToastUtils;
import app.passport.test.listener.AccountPageId;
import app.passport.test.listener.PassportStrings;
import passport.pingback.PassportPingback;

/**
 * Handles another reset path. Every outcome hides loading, selects UNDERLOGIN and shows a toast,
 * and only failure reports the code.
 */
public class ResetActionListener implements ActionListener {
    public final ResetPwdFragment page;

    @Override
    public void onCancel() {
        if (!page.isAttached()) {
            return;
        }
        ResetPwdFragment.getActionTimeoutHost(page).hideLoading();
        PassportPingback.sendAltPingback("psprt_timeout", page.getPageName());
        ResetPwdFragment.getNavHost(page).selectPage(AccountPageId.UNDERLOGIN.ordinal());
        ToastUtils.showToast(ResetPwdFragment.getTimeoutToastContext(page), PassportStrings.psdk_tips_network_fail_and_try);
    }

    @Override
    public void onFailure(String code, String message) {
        if (!page.isAttached()) {
            return;
        }
        ResetPwdFragment.getFailHost(page).hideLoading();
        PassportSignHelper.reportPsprtEvent(page.getPageName(), new String[]{code});
        ResetPwdFragment.getFailNav(page).selectPage(AccountPageId.UNDERLOGIN.ordinal());
        // Shows the server's failure message unchanged.
        ToastUtils.showToast(ResetPwdFragment.getFailToastContext(page), message);
    }

    @Override
    public void onSuccess() {
        if (!page.isAttached()) {
            return;
        }
        ResetPwdFragment.getActionSuccessHost(page).hideLoading();
        ResetPwdFragment.getSuccessNav(page).selectPage(AccountPageId.UNDERLOGIN.ordinal());
        ToastUtils.showToast(ResetPwdFragment.getSuccessToast(page), PassportStrings.psdk_modify_pwd_apply_success);
    }

    public ResetActionListener(ResetPwdFragment page) {
        this.page = page;
    }
}
